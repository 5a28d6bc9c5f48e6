/*
 * Callback given to CurrencyService.changeCurrency. A failed change does nothing. A successful one
 * shows a progress dialog and hands the dialog and this selector to DialogDismissTask 0.
 */
package currency;

import android.app.Activity;
import android.app.AlertDialog;

import app.theme7.listener.DialogDismissTask;

import com.belrito.base.util.DrawableUtils;
import com.belrito.base.util.ResultCallback;

/** Ends a currency change of the side-menu home: a progress dialog shows while DialogDismissTask reloads. */
public final class CurrencySelector implements ResultCallback {
    public final Activity activity;

    public CurrencySelector(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean success) {
        if (!success) {
            return;
        }
        // The completion may arrive off the main thread, so the dialog is built and shown on the
        // UI thread.
        activity.runOnUiThread(() -> {
            AlertDialog dialog = DrawableUtils.createProgressDialog(activity);
            dialog.show();
            new DialogDismissTask(this, dialog, 0).run();
        });
    }
}
