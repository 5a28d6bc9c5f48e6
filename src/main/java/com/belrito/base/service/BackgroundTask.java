/*
 * Hands each Runnable to one shared worker thread, so tasks from every instance run one at a time,
 * in the order they were submitted.
 */
package com.belrito.base.service;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A piece of work run off the main thread, one task after another. */
public final class BackgroundTask {
    /**
     * There is a single thread, so a slow task delays every task queued after it.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    public final Runnable work;

    public BackgroundTask(Runnable work) {
        this.work = work;
    }

    public void execute() {
        WORKER.execute(work);
    }
}
