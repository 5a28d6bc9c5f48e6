/*
 * Builds one equal-width text tab per menu item and remembers the highlighted tab by menu id.
 * setAdapter replaces all tabs and then reapplies the remembered selectedMenuId, so a selection
 * made before the items arrive survives the rebuild. Taps report the tab's position, not its id,
 * to the listener. selectItem matches the id against each tab's tag and colours every tab from its
 * own item's colours.
 */
package com.belrito.base.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrito.base.model.MenuItem;
import com.belrito.base.util.DrawableUtils;

import java.util.Collections;
import java.util.List;

/** The bottom tab bar: one tab per menu item, tagged with its menu id; a tap is handed to the listener. */
public final class ShopneyTabbar extends LinearLayout {
    /**
     * Selecting this id highlights the tabs whose item type is MORE_TAB instead of matching a tag.
     */
    public static final String MORE_MENU_ID = "moreMenuId";

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    public OnTabSelectedListener onTabSelectedListener;
    public String selectedMenuId = "";
    /**
     * Never null, because setAdapter replaces a null list with the empty list.
     */
    public List<?> items = Collections.emptyList();

    public ShopneyTabbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setAdapter(List<?> menuItems) {
        removeAllViews();
        items = menuItems == null ? Collections.emptyList() : menuItems;
        for (int i = 0; i < items.size(); i++) {
            // Every element is cast to MenuItem, so the list must hold only MenuItem objects.
            MenuItem item = (MenuItem) items.get(i);
            TextView tab = new TextView(getContext());
            tab.setText(item.getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setContentDescription(item.getTitle());
            tab.setTag(item.getMenuId());
            // A final copy of the index, so each click lambda keeps its own position.
            final int position = i;
            tab.setOnClickListener(view -> {
                if (onTabSelectedListener != null) {
                    onTabSelectedListener.onTabSelected(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Reapplies the remembered selection to the freshly built tabs.
        selectItem(selectedMenuId);
    }

    /** Highlights the tab with this menu id (MORE_MENU_ID: the MORE_TAB); "" clears the selection. */
    public void selectItem(String menuId) {
        selectedMenuId = menuId == null ? "" : menuId;
        // Children and items share indices because setAdapter adds exactly one tab per item, in
        // order.
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            MenuItem item = (MenuItem) items.get(i);
            // For example, selectedMenuId "moreMenuId" highlights the MORE_TAB item even though
            // that tab's tag differs.
            boolean selected = selectedMenuId.equals(tab.getTag())
                    || MORE_MENU_ID.equals(selectedMenuId) && "MORE_TAB".equals(item.getType());
            tab.setSelected(selected);
            // A selected tab uses the item's selected colour and the others use its normal colour,
            // with black or gray passed to parseColor as the second argument.
            tab.setTextColor(DrawableUtils.parseColor(selected ? item.getSelectedColor() : item.getColor(),
                    selected ? Color.BLACK : Color.GRAY));
        }
    }
}
