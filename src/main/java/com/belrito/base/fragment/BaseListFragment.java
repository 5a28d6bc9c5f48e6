/*
 * Holds the shared state of the product list screens and applies each loaded page to the list.
 * Pages reach the list through onItemsLoaded, which appends to or replaces itemAdapter's items and
 * copies them into filteredItems. It also updates the cursor and the next-page flag, and switches
 * the progress bar, empty layout and header. buildSortList supplies the sort options, and the
 * static size helpers set image widths from the store's image shape.
 */
package com.belrito.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.adapter.CommonSortListAdapter;
import com.belrito.base.model.Integration;
import com.belrito.base.model.Product;
import com.belrito.base.model.SortOption;
import com.belrito.base.util.DrawableUtils;
import com.belrito.base.view.BelritoTextView;
import com.belrito.theme7.adapter.Theme7ItemListAdapter;

import java.util.ArrayList;
import java.util.List;

import repository.ShopRepository;

// Base of the product list screens: list, adapter, sort state, paging and the arrival of loaded pages.
public class BaseListFragment extends Fragment {
    public RecyclerView recyclerView;
    public Theme7ItemListAdapter itemAdapter;
    public CommonSortListAdapter sortAdapter;
    public BelritoTextView filterTextView;
    public SortOption sortKey;
    public String categoryId;
    public String menuId;
    public String filter;
    /**
     * The cursor of the next page: null until a page arrives and again after the last one, which
     * makes the next delivery count as a first page.
     */
    public String paginationCursor;
    public int currentPage;
    public boolean hasNextPage;
    public boolean loading;
    public ArrayList<Product> filteredItems;
    private boolean noResults;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Both are optional, and with no arguments they stay null.
            categoryId = getArguments().getString("categoryId");
            filter = getArguments().getString("filter");
        }
    }

    public Context activityContext() {
        // Throws if the fragment is not attached to an activity.
        return requireActivity();
    }

    /** True once a load has come back and the list holds nothing. */
    public boolean hasNoResults() {
        // False until a page has been applied.
        return noResults;
    }

    /**
     * Search offers relevance and the two price orders; other lists offer seven options, using ID
     * and CREATED_AT for all products and COLLECTION_DEFAULT and CREATED otherwise. The last
     * argument is false for price low and true for price high, the only thing telling the two
     * PRICE entries apart, and the same holds for the two TITLE entries.
     */
    public ArrayList<SortOption> buildSortList(boolean allProducts, boolean search) {
        ArrayList<SortOption> list = new ArrayList<>();
        if (search) {
            list.add(new SortOption("RELEVANCE", getString(R.string.list_sort_relevance), false));
        } else {
            list.add(new SortOption(allProducts ? "ID" : "COLLECTION_DEFAULT", getString(R.string.list_sort_featured), false));
            list.add(new SortOption("BEST_SELLING", getString(R.string.list_sort_best_selling), false));
        }
        list.add(new SortOption("PRICE", getString(R.string.list_sort_price_low), false));
        if (!search) {
            list.add(new SortOption(allProducts ? "CREATED_AT" : "CREATED", getString(R.string.list_sort_newest), true));
        }
        list.add(new SortOption("PRICE", getString(R.string.list_sort_price_high), true));
        if (!search) {
            list.add(new SortOption("TITLE", getString(R.string.list_sort_title_az), false));
            list.add(new SortOption("TITLE", getString(R.string.list_sort_title_za), true));
        }
        return list;
    }

    /** The filter button shows only with the Shopify filter integration, in the theme colour. */
    public void styleFilter(BelritoTextView filterView) {
        filterView.setVisibility(Integration.isEnabled("shopifyFilter") ? View.VISIBLE : View.GONE);
        filterView.setTextColor(DrawableUtils.getThemeColor());
    }

    /** A page of products arrived; a null cursor before it means it is the first page. */
    public void onItemsLoaded(List<Product> products, String nextCursor) {
        // If neither the view nor the list exists, the call falls through and the check below
        // drops the page, though loading is still cleared.
        if (getView() == null && recyclerView != null) {
            // a page that comes back while the view is still being made is shown once it is attached
            recyclerView.post(() -> onItemsLoaded(products, nextCursor));
            return;
        }
        loading = false;
        if (itemAdapter == null || getView() == null) {
            return;
        }
        // A first page of 20 with cursor "c1" replaces the items; a next page of 5 with a null
        // cursor appends, making 25, and clears hasNextPage.
        if (paginationCursor == null) {
            itemAdapter.items.clear();
        }
        itemAdapter.items.addAll(products);
        // A fresh copy, so later filtering of filteredItems leaves the adapter's items alone.
        filteredItems = new ArrayList<>(itemAdapter.items);
        paginationCursor = nextCursor;
        hasNextPage = nextCursor != null;
        noResults = itemAdapter.items.isEmpty();
        // A skeleton in front of the list gives way to the adapter on this change.
        itemAdapter.notifyDataSetChanged();
        // The layout must contain progressBar and noProductLayout; only the header may be missing.
        getView().findViewById(R.id.progressBar).setVisibility(View.GONE);
        getView().findViewById(R.id.noProductLayout).setVisibility(noResults ? View.VISIBLE : View.GONE);
        // the list's header row (search, sort, filter, quick sort) starts hidden and shows with results
        View header = getView().findViewById(R.id.rootLy);
        // Screens opened with from "SEARCH" keep the header as it is.
        if (header != null && !"SEARCH".equals(getArguments().getString("from"))) {
            header.setVisibility(noResults ? View.GONE : View.VISIBLE);
        }
    }

    public static void setImageSize(ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setItemSize(imageView);
    }

    /** Square images are 145dp wide in the list, other shapes 104dp. */
    public static void setItemSize(View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int width = DrawableUtils.dpToPx("SQUARE".equals(ShopRepository.getImageShape()) ? 145 : 104, view.getContext());
        // Existing layout params are kept, so only the width changes; a view without any gets
        // WRAP_CONTENT height.
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.width = width;
        view.setLayoutParams(params);
    }
}
