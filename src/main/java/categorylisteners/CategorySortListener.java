/*
 * A sort listener for the category fragment. It stores the chosen SortOption, marks the sort key
 * as restored and closes the panel, then calls reload, which by default resets the adapter.
 * Subclasses can override reload.
 */
package categorylisteners;

import com.belrito.base.adapter.CommonSortListAdapter;
import com.belrito.base.model.SortOption;
import com.belrito.theme7.fragment.Theme7CategoryFragment;

/** A choice in the category sort panel: keep it, close the panel and reload from the first page. */
public class CategorySortListener implements CommonSortListAdapter.SortListener {

    public final Theme7CategoryFragment fragment;

    public CategorySortListener(Theme7CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSortSelected(SortOption option) {
        // The key is stored before reload so that the reset uses the new order.
        fragment.sortKey = option;
        fragment.sortKeyRestored = true;
        fragment.hideSortPanel();
        reload();
    }

    protected void reload() {
        fragment.resetAdapter();
    }
}
