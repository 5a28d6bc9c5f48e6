/*
 * Bridges the quick sort view to the sort handling inherited from CategorySortListener: it first
 * marks the option in the fragment's sort adapter, then applies it through onSortSelected.
 */
package quicksort;

import categorylisteners.CategorySortListener;

import com.belrito.base.model.SortOption;
import com.belrito.base.view.ShopneyQuickSortView;
import com.belrito.theme7.fragment.Theme7CategoryFragment;

/** A quick sort choice: the sort panel follows it and the list reloads from the first page. */
public final class CategoryQuickSortListener extends CategorySortListener implements ShopneyQuickSortView.QuickSortListener {

    public CategoryQuickSortListener(Theme7CategoryFragment fragment) {
        super(fragment);
    }

    @Override
    public void onQuickSort(SortOption option) {
        // The sort adapter may not exist yet; the sort is still applied.
        if (fragment.sortAdapter != null) {
            fragment.sortAdapter.setSelected(option);
        }
        onSortSelected(option);
    }
}
