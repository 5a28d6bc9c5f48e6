/*
 * Builds a vertical layout in code: a bar holding the search field and a sort label, above a
 * container that holds a Theme7CategoryFragment opened with from = SEARCH. The query comes from
 * the "query" extra, or stays empty without it. search stores the trimmed text and posts a
 * ListRefreshEvent. loadSearchResults hands the stored query, cursor and sort key to
 * ProductService, and the sort label posts a SortPanelEvent tagged SEARCH.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrito.R;
import com.belrito.base.model.SortOption;
import com.belrito.base.service.ProductService;
import com.belrito.base.service.ServiceResultCallback;
import com.belrito.base.util.DrawableUtils;
import com.belrito.theme7.fragment.Theme7CategoryFragment;

import listevents.ListRefreshEvent;
import listevents.SortPanelEvent;

import org.greenrobot.eventbus.EventBus;

/** Product search: a search box and sort button over a product list in SEARCH mode. */
public class SearchListActivity extends BelritoBaseActivity {

    public String query = "";
    public EditText searchBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is read twice so that a missing extra keeps the empty default instead of null.
        if (getIntent().getStringExtra("query") != null) {
            query = getIntent().getStringExtra("query");
        }
        int pad = DrawableUtils.dpToPx(8, this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad, pad, pad);
        searchBox = new EditText(this);
        searchBox.setHint(R.string.list_search_hint);
        searchBox.setSingleLine(true);
        searchBox.setInputType(InputType.TYPE_CLASS_TEXT);
        searchBox.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchBox.setText(query);
        // Any editor action, not only the search key, runs a search; returning true marks the
        // action as handled.
        searchBox.setOnEditorActionListener((v, actionId, event) -> {
            search(v.getText().toString());
            return true;
        });
        // Zero width with weight 1 lets the field take all the room the sort label leaves.
        bar.addView(searchBox, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        TextView sortButton = new TextView(this);
        sortButton.setText(R.string.list_sort);
        sortButton.setPadding(pad, pad, pad, pad);
        sortButton.setOnClickListener(v -> EventBus.getDefault().post(new SortPanelEvent("SEARCH", null)));
        bar.addView(sortButton);
        root.addView(bar);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.list_search_container);
        // Height 0 with weight 1 makes the list fill the space under the bar.
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        // Only on first creation: after a restore the fragment manager re-adds the existing
        // fragment, and adding it again would stack a second list.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("from", "SEARCH");
            Theme7CategoryFragment fragment = new Theme7CategoryFragment();
            fragment.setArguments(args);
            // commitNow attaches the fragment before onCreate returns.
            getSupportFragmentManager().beginTransaction().add(R.id.list_search_container, fragment).commitNow();
        }
    }

    /** Searches for the given text: the list starts again from its first page. */
    public void search(String text) {
        query = text.trim();
        // The box is rewritten only when its text differs, for example when search is called from
        // outside; query holds the trimmed text, while the box keeps the text as given.
        if (!searchBox.getText().toString().equals(text)) {
            searchBox.setText(text);
        }
        EventBus.getDefault().post(new ListRefreshEvent());
    }

    /** Pages follow the cursor; the page number is only counted by the list. */
    public void loadSearchResults(int page, String cursor, SortOption sortKey, ServiceResultCallback callback) {
        ProductService.getAllProducts(this, cursor, sortKey, callback, query);
    }
}
