/*
 * A Runnable whose kind picks one of two actions. Kind 8 posts a DataChangedEvent on the default
 * EventBus. Any other kind runs ScreenActionRunnable 8 when the current activity is an
 * IntegrationSearchFilterActivity, and otherwise does nothing.
 */
package common;

import android.app.Activity;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.base.activity.ScreenActionRunnable;

import event.DataChangedEvent;

import org.greenrobot.eventbus.EventBus;

/** Main-thread step after a search filter refresh: 8 tells the screens the data changed, 9 focuses the search input. */
public final class MainThreadTask implements Runnable {
    public final int kind;

    public MainThreadTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 8) {
            EventBus.getDefault().post(new DataChangedEvent());
            return;
        }
        // The activity is read when the task runs, so a different screen in front at that moment
        // means nothing happens.
        Activity current = BelritoApplication.instance.currentActivity;
        if (current instanceof IntegrationSearchFilterActivity) {
            new ScreenActionRunnable(current, 8).run();
        }
    }
}
