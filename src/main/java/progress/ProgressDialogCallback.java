/*
 * Result callback that closes a progress dialog and, only on success, posts a DataChangedEvent on
 * the default EventBus.
 */
package progress;

import android.app.Activity;
import android.app.Dialog;

import com.belrito.base.util.ResultCallback;

import event.DataChangedEvent;

import org.greenrobot.eventbus.EventBus;

/** Ends a request shown with a progress dialog: closes it and, on success, tells the screens the data changed. */
public final class ProgressDialogCallback implements ResultCallback {
    public final Activity activity;
    public final Dialog dialog;

    public ProgressDialogCallback(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onComplete(boolean success) {
        // onComplete may arrive on any thread, and a dialog must be dismissed on the UI thread, so
        // both steps are posted there, dismissal first.
        activity.runOnUiThread(() -> {
            dialog.dismiss();
            if (success) {
                EventBus.getDefault().post(new DataChangedEvent());
            }
        });
    }
}
