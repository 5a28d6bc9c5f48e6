/*
 * Runs on a posted thread of control; only mode 1 does anything, and every other mode leaves the
 * list and container untouched.
 */
package variant;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import base.VariantSelector;

import com.belrito.base.model.VariantType;

/** Mode 1: fills one BLOCK selector row with its option chips and adds the row under the variant block. */
public final class VariantListRunnable implements Runnable {
    public final RecyclerView list;
    public final VariantSelector selector;
    public final VariantType type;
    public final LinearLayout container;
    public final LinearLayout row;
    public final int mode;

    public VariantListRunnable(RecyclerView list, VariantSelector selector, VariantType type, LinearLayout container,
            LinearLayout row, int mode) {
        this.list = list;
        this.selector = selector;
        this.type = type;
        this.container = container;
        this.row = row;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Modes other than 1 fall through, so a runner built with another mode is a no-op.
        if (mode == 1) {
            list.setAdapter(selector.optionList(type));
            // addView throws when the child already has a parent, so a second run only swaps the
            // adapter and leaves the row where it is.
            if (row.getParent() == null) {
                container.addView(row);
            }
        }
    }
}
