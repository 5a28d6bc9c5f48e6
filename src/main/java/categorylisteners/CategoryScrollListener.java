/*
 * A scroll listener that loads the category fragment's next page. On a downward scroll near the
 * end of the list it marks the fragment as loading, advances currentPage, shows the progress bar
 * and asks for the next page with a mode-14 ServiceResultCallback. fromSource and categoryId pick
 * the request: the search screen's loader, one collection's products, or all products.
 */
package categorylisteners;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.activity.SearchListActivity;
import com.belrito.base.service.ProductService;
import com.belrito.base.service.ServiceResultCallback;
import com.belrito.theme7.fragment.Theme7CategoryFragment;

/** Loads the next page of the list when the last rows scroll into view. */
public final class CategoryScrollListener extends RecyclerView.OnScrollListener {

    /** How many rows before the end the next page is asked for. */
    static final int THRESHOLD = 4;

    public final Theme7CategoryFragment fragment;

    public CategoryScrollListener(Theme7CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Theme7CategoryFragment f = fragment;
        // Only downward scrolls, only one request at a time, and only while more pages exist.
        // Example: with 20 items and a THRESHOLD of 4, the load starts once the last visible
        // position reaches 16.
        if (dy <= 0 || f.loading || !f.hasNextPage || f.gridLayoutManager == null
                || f.gridLayoutManager.findLastVisibleItemPosition() < f.gridLayoutManager.getItemCount() - THRESHOLD) {
            return;
        }
        // Set before the request so that later scroll events stop here. This listener never clears
        // the flag.
        f.loading = true;
        f.currentPage++;
        f.progressBar.setVisibility(View.VISIBLE);
        ServiceResultCallback callback = new ServiceResultCallback(f, 14);
        // A category screen opened from search takes its pages from the hosting
        // SearchListActivity.
        if ("SEARCH".equals(f.fromSource)) {
            ((SearchListActivity) f.requireActivity()).loadSearchResults(f.currentPage, f.paginationCursor, f.sortKey, callback);
        } else if (!TextUtils.isEmpty(f.categoryId)) {
            // With a category id, only that collection's products are loaded, with the fragment's
            // sort key and filter.
            ProductService.getCollectionProducts((Activity) f.activityContext(), f.paginationCursor, f.categoryId, callback,
                    f.sortKey, null, f.filter);
        } else {
            // With no category id, the full product list is paged with the same sort key.
            ProductService.getAllProducts((Activity) f.activityContext(), f.paginationCursor, f.sortKey, callback, null);
        }
    }
}
