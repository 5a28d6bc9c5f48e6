/*
 * A ResultCallback that reacts only to a successful currency change (kind 15). It moves to the UI
 * thread, shows a progress dialog and runs a TabbarDialogTask that is given that dialog. Any other
 * kind, or a failure, does nothing.
 */
package callbacks;

import app.theme7.listener.TabbarDialogTask;

import android.app.AlertDialog;

import com.belrito.base.util.DrawableUtils;
import com.belrito.base.util.ResultCallback;
import com.belrito.theme7.activity.Theme7MainTabbarActivity;

/** Result of a tab-bar home request; 15 (currency changed) shows a progress dialog while TabbarDialogTask refreshes. */
public final class ActivityCallback implements ResultCallback {
    public static final int CURRENCY_CHANGED = 15;

    public final Theme7MainTabbarActivity activity;
    public final int kind;

    public ActivityCallback(Theme7MainTabbarActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onComplete(boolean success) {
        if (kind != CURRENCY_CHANGED || !success) {
            return;
        }
        // The dialog is created and shown on the UI thread, whatever thread onComplete was called
        // on.
        activity.runOnUiThread(() -> {
            AlertDialog dialog = DrawableUtils.createProgressDialog(activity);
            dialog.show();
            // run() is called directly rather than on a new thread, so the task runs on the UI
            // thread right after the dialog appears.
            new TabbarDialogTask(activity, dialog, 0).run();
        });
    }
}
