/*
 * Receives the outcome of an item's background product load and hands it to the UI thread as an
 * ItemActionRunnable, which dismisses the loading dialog and then acts on the result. Type 0
 * selects the open-detail action and any other value selects the toggle-favourite action. The
 * success flag is passed through unchanged.
 */
package app.theme7.menu;

import android.app.AlertDialog;

import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.util.ResultCallback;
import com.belrito.theme7.adapter.Theme7ItemListAdapter;

public final class DialogCallback implements ResultCallback {

    public final Theme7ItemListAdapter.ItemListHolder holder;

    public final AlertDialog dialog;

    public final int type;

    public DialogCallback(Theme7ItemListAdapter.ItemListHolder itemListHolder, AlertDialog alertDialog, int type) {
        this.type = type;
        this.holder = itemListHolder;
        this.dialog = alertDialog;
    }

    @Override // ResultCallback
    public final void onComplete(boolean success) {
        Theme7ItemListAdapter.ItemListHolder itemListHolder = this.holder;
        AlertDialog alertDialog = this.dialog;
        switch (type) {
            // The adapter's context must be a BelritoBaseActivity, or the cast throws before
            // anything is posted to the UI thread.
            case 0:
                ((BelritoBaseActivity) itemListHolder.adapter.context).runOnUiThread(new ItemActionRunnable(itemListHolder, alertDialog, success, 0));
                break;
            default:
                ((BelritoBaseActivity) itemListHolder.adapter.context).runOnUiThread(new ItemActionRunnable(itemListHolder, alertDialog, success, 1));
                break;
        }
    }
}
