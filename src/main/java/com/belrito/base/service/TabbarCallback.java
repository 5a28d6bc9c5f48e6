/*
 * Listens for tab selection on the tab-bar home screen: in mode 13 a valid position becomes the
 * shared selected tab index, and the activity switches to that menu item.
 */
package com.belrito.base.service;

import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.view.ShopneyTabbar;
import com.belrito.theme7.activity.Theme7MainTabbarActivity;

/** Tab bar listener of the tab-bar home; 13 opens the selected tab. */
public final class TabbarCallback implements ShopneyTabbar.OnTabSelectedListener {
    public final Theme7MainTabbarActivity activity;
    public final int mode;

    public TabbarCallback(Theme7MainTabbarActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onTabSelected(int position) {
        // Positions outside the activity's menuItems are ignored. selectedTabIndex is static on
        // ThemeBaseActivity, so the choice is shared beyond this activity.
        if (mode == 13 && position >= 0 && position < activity.menuItems.size()) {
            ThemeBaseActivity.selectedTabIndex = position;
            activity.selectMenuItem(position);
        }
    }
}
