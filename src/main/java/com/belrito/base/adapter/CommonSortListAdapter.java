/*
 * Rows are padded TextViews built in code. A tap selects the option and rebinds all rows so that
 * exactly the matching ones turn bold, then tells the listener. Calling setSelected from outside
 * changes the bold row without telling the listener.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.model.SortOption;
import com.belrito.base.util.DrawableUtils;

import java.util.ArrayList;

/** Rows of the sort panel; the chosen option is bold and goes to the listener. */
public class CommonSortListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface SortListener {
        void onSortSelected(SortOption option);
    }

    public final Context context;
    public final ArrayList<SortOption> sortList;
    public final SortListener listener;
    public SortOption selected;

    public CommonSortListAdapter(Context context, SortOption selected, ArrayList<SortOption> sortList, SortListener listener) {
        this.context = context;
        this.selected = selected;
        // A null list becomes empty, so the panel shows no rows instead of failing.
        this.sortList = sortList == null ? new ArrayList<>() : sortList;
        this.listener = listener;
    }

    public void setSelected(SortOption option) {
        selected = option;
        notifyDataSetChanged();
    }

    public boolean isSelected(SortOption option) {
        // Matches by key and reverse flag, not by identity: price ascending and price descending
        // are different rows. Nothing is selected while selected is null, and an option with a
        // null key never matches.
        return selected != null && option.getKey() != null && option.getKey().equals(selected.getKey())
                && option.isReverse() == selected.isReverse();
    }

    @Override
    public int getItemCount() {
        return sortList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        int pad = DrawableUtils.dpToPx(16, context);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SortOption option = sortList.get(position);
        TextView row = (TextView) holder.itemView;
        row.setText(option.getLabel());
        row.setTypeface(null, isSelected(option) ? Typeface.BOLD : Typeface.NORMAL);
        row.setOnClickListener(v -> {
            // The selection is updated before the listener runs, so the bold row already shows the
            // choice.
            setSelected(option);
            if (listener != null) {
                listener.onSortSelected(option);
            }
        });
    }
}
