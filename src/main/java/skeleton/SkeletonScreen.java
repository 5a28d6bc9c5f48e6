/*
 * Stands in as the list's adapter: show observes the real adapter and installs this one, and the
 * real adapter's first onChanged calls hide, which stops observing and puts the real adapter back.
 * Rows inflate itemLayout and bind no data.
 */
package skeleton;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** Placeholder rows shown in place of the real adapter; the first change of its data puts it back. */
public final class SkeletonScreen extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final RecyclerView recyclerView;
    public final RecyclerView.Adapter actualAdapter;
    public final int itemLayout;
    public final int count;

    /**
     * Only a full onChanged ends the skeleton; range notifications such as notifyItemInserted do
     * not.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            hide();
        }
    };

    public SkeletonScreen(RecyclerView recyclerView, RecyclerView.Adapter actualAdapter, int itemLayout, int count) {
        this.recyclerView = recyclerView;
        this.actualAdapter = actualAdapter;
        this.itemLayout = itemLayout;
        this.count = count;
    }

    void show() {
        // With no real adapter, nothing ever calls hide and hide does nothing, so the skeleton
        // stays.
        if (actualAdapter != null) {
            actualAdapter.registerAdapterDataObserver(dataObserver);
        }
        recyclerView.setAdapter(this);
    }

    public void hide() {
        if (actualAdapter != null) {
            actualAdapter.unregisterAdapterDataObserver(dataObserver);
            // Leaves the list alone if some other adapter was set in the meantime.
            if (recyclerView.getAdapter() == this) {
                recyclerView.setAdapter(actualAdapter);
            }
        }
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false)) {
        };
    }

    /**
     * Row 0 gets alpha 1, row 5 gets 0.5, and from row 8 on it stays at 0.2.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // rows fade out further down the list
        holder.itemView.setAlpha(Math.max(0.2f, 1f - position * 0.1f));
    }
}
