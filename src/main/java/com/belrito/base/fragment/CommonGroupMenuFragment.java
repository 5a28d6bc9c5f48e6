/*
 * Builds a scrolling column of text rows, one per menu that BaseTabbarActivity.findMenus returns
 * for parentMenuId. Subclasses change which group is listed by overriding parentMenuId. Each tap
 * posts a SelectMenuEvent with the row's menu id on the default EventBus.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belrito.base.activity.BaseTabbarActivity;
import com.belrito.base.model.TabMenu;
import com.belrito.base.util.DrawableUtils;

import events.SelectMenuEvent;

import org.greenrobot.eventbus.EventBus;

/** Lists the tabs of a group; a tap asks the home screen to open that tab. */
public class CommonGroupMenuFragment extends Fragment {
    /**
     * Set by whoever creates the fragment; it is not read from arguments.
     */
    public String groupId;

    /** The id of the menu whose children are listed. */
    public String parentMenuId() {
        return groupId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout rows = new LinearLayout(inflater.getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        int padding = DrawableUtils.dpToPx(16, inflater.getContext());
        for (TabMenu child : BaseTabbarActivity.findMenus(TabMenu.class, parentMenuId())) {
            TextView row = new TextView(inflater.getContext());
            row.setText(child.getTitle());
            // 16 is in sp, the default unit of setTextSize.
            row.setTextSize(16);
            row.setPadding(padding, padding, padding, padding);
            // The tag carries the same menu id that the tap posts.
            row.setTag(child.getMenuId());
            row.setOnClickListener(view -> EventBus.getDefault().post(new SelectMenuEvent(child.getMenuId())));
            rows.addView(row);
        }
        ScrollView scrollView = new ScrollView(inflater.getContext());
        scrollView.addView(rows);
        return scrollView;
    }
}
