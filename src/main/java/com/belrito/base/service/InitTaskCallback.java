/*
 * Maps a task number to its pending marker and reports to InitDataService. A failure ends start-up
 * through onError, with the task number as the code; a success clears the marker.
 */
package com.belrito.base.service;

import com.belrito.base.util.ResultCallback;

/** Ends one pending start-up task: 2 the products, 4 the collections; start-up completes when none is left. */
public final class InitTaskCallback implements ResultCallback {
    public final InitDataService service;
    public final int task;

    public InitTaskCallback(InitDataService service, int task) {
        this.service = service;
        this.task = task;
    }

    @Override
    public void onComplete(boolean success) {
        // Any number other than 4 counts as needProducts, so 3 does too.
        String marker = task == 4 ? "needCollection" : "needProducts";
        if (!success) {
            service.onError(new Exception("start-up task " + marker + " failed"), task);
            return;
        }
        service.taskDone(marker);
    }
}
