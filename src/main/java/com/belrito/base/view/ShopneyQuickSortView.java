/*
 * A horizontal row of three equally wide text buttons, built in code, that acts as a single-choice
 * group. Tapping a button moves the orange background to it and reports one sort option to the
 * listener. Each button's slot (0, 1, 2) is mapped through SORT_INDEX to a position in the list
 * given to setSortList, so that list must hold at least four entries. Tapping the button that is
 * already selected does nothing.
 */
package com.belrito.base.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belrito.R;
import com.belrito.base.model.SortOption;
import com.belrito.base.util.DrawableUtils;

import java.util.ArrayList;

/** Three sort buttons over a list; they stand for sort list entries 0, 3 and 1. */
public class ShopneyQuickSortView extends LinearLayout {

    public interface QuickSortListener {
        void onQuickSort(SortOption option);
    }

    /**
     * Maps each slot to a sort list position: slot 0 (left) reports sortList.get(0), slot 1
     * (middle) get(3), and slot 2 (right) get(1).
     */
    static final int[] SORT_INDEX = {0, 3, 1};

    public final TextView optionOneText;
    public final TextView optionTwoText;
    public final TextView optionThreeText;
    public final View firstOption;
    public View selectedOption;
    public ArrayList<SortOption> sortList;
    public QuickSortListener listener;

    public ShopneyQuickSortView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // 8 dp goes on the row's sides and inside each button, and half of it above and below the
        // row.
        int pad = DrawableUtils.dpToPx(8, context);
        setPadding(pad, pad / 2, pad, pad / 2);
        optionOneText = addOption(0, pad);
        optionTwoText = addOption(1, pad);
        optionThreeText = addOption(2, pad);
        // The constructor highlights no button, so none is marked until the first tap.
        firstOption = optionOneText;
    }

    private TextView addOption(int slot, int pad) {
        TextView option = new TextView(getContext());
        option.setGravity(Gravity.CENTER);
        option.setPadding(pad, pad, pad, pad);
        option.setOnClickListener(v -> select(v, slot));
        // Width 0 with weight 1 splits the row into three equal columns.
        addView(option, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return option;
    }

    public void setSortList(ArrayList<SortOption> sortList) {
        this.sortList = sortList;
    }

    public void setQuickSortListener(QuickSortListener listener) {
        this.listener = listener;
    }

    void select(View option, int slot) {
        // A repeated tap on the selected button neither redraws it nor calls the listener again.
        if (option == selectedOption) {
            return;
        }
        if (selectedOption != null) {
            selectedOption.setBackground(null);
        }
        option.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rounded_quick_sort_bg2_orange));
        selectedOption = option;
        // The highlight still moves when no listener or list is set; only the report is skipped.
        if (listener != null && sortList != null) {
            listener.onQuickSort(sortList.get(SORT_INDEX[slot]));
        }
    }
}
