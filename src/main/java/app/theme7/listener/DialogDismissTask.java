/*
 * Closes a dialog tied to a currency selector in two stages. A task built with action 0 only
 * schedules a copy of itself with action 1 half a second later. That copy reloads the main
 * activity's data, posts a DataChangedEvent on the default EventBus and then dismisses the dialog.
 */
package app.theme7.listener;

import android.app.AlertDialog;
import android.os.Handler;

import org.greenrobot.eventbus.EventBus;

import com.belrito.theme7.activity.Theme7MainActivity;

import currency.CurrencySelector;

import event.DataChangedEvent;

public final class DialogDismissTask implements Runnable {

    public final int action;
    public final CurrencySelector holder;
    public final AlertDialog dialog;

    public DialogDismissTask(CurrencySelector currencySelector, AlertDialog alertDialog, int action) {
        this.action = action;
        this.holder = currencySelector;
        this.dialog = alertDialog;
    }

    @Override
    public final void run() {
        AlertDialog alertDialog = this.dialog;
        CurrencySelector currencySelector = this.holder;
        int currentAction = this.action;
        switch (currentAction) {
            case 0:
                // new Handler() binds to the calling thread's Looper, so action 0 must run on a
                // thread that has one. The delayed copy runs on that same thread.
                new Handler().postDelayed(new DialogDismissTask(currencySelector, alertDialog, 1), 500L);
                break;
            default:
                ((Theme7MainActivity) currencySelector.activity).reloadData();
                EventBus.getDefault().post(new DataChangedEvent());
                alertDialog.dismiss();
                break;
        }
    }
}
