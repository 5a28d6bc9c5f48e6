/*
 * Lists the children of the first top-level tab whose type is MORE_TAB, using the group menu
 * listing it inherits.
 */
package com.belrito.base.fragment;

import com.belrito.base.activity.BaseTabbarActivity;
import com.belrito.base.model.TabMenu;

/** The "more" tab: lists the tabs stored under the top-level MORE_TAB. */
public class CommonMoreMenuFragment extends CommonGroupMenuFragment {
    @Override
    public String parentMenuId() {
        for (TabMenu tab : BaseTabbarActivity.findMenus(TabMenu.class, null)) {
            if ("MORE_TAB".equals(tab.getType())) {
                return tab.getMenuId();
            }
        }
        // Used when no top-level tab has type MORE_TAB.
        return "";
    }
}
