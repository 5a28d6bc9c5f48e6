/*
 * Collects the settings for a SkeletonScreen; show creates one, puts it into the list and returns
 * it so the caller can hide it early. Ten rows unless count is changed.
 */
package skeleton;

import androidx.recyclerview.widget.RecyclerView;

/** Puts grey placeholder rows in a list until its adapter's data changes. */
public final class SkeletonBuilder {

    public final RecyclerView recyclerView;
    public RecyclerView.Adapter adapter;
    public int itemLayout;
    public int count = 10;

    public SkeletonBuilder(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public SkeletonScreen show() {
        SkeletonScreen screen = new SkeletonScreen(recyclerView, adapter, itemLayout, count);
        screen.show();
        return screen;
    }
}
