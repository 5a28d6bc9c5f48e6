/*
 * A click listener whose type picks one action on the category screen. The action closes the sort
 * panel, goes to the start screen, opens search, or posts a SortPanelEvent.
 */
package categorylisteners;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.SearchListActivity;
import com.belrito.base.util.DrawableUtils;
import com.belrito.theme7.fragment.Theme7CategoryFragment;

import listevents.SortPanelEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Clicks of the category list: 0 and 3 close the sort panel, 1 goes back to the start screen, 2 opens the
 * search, 4 opens or closes the sort panel.
 */
public final class CategoryClickListener implements View.OnClickListener {

    public final Theme7CategoryFragment fragment;

    public final int type;

    public CategoryClickListener(Theme7CategoryFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
            case 3:
                fragment.hideSortPanel();
                break;
            case 1:
                // requireActivity throws if the fragment is no longer attached to an activity.
                DrawableUtils.openStartScreen(fragment.requireActivity());
                break;
            case 2:
                // Search opens as its own activity on top of the category screen.
                fragment.startActivity(new Intent(fragment.requireContext(), SearchListActivity.class));
                break;
            // Type 4 and every other unlisted type land here. The panel is toggled through the
            // bus, with the "CATEGORY" source and a null second argument, rather than by calling
            // the fragment directly.
            default:
                EventBus.getDefault().post(new SortPanelEvent("CATEGORY", null));
                break;
        }
    }
}
