// Stand-in for WorkManager's WorkerUpdater: replaces enqueued work with an updated request and settles the future.
package androidx.work.impl;

import androidx.work.WorkRequest;
import androidx.work.impl.utils.futures.SettableFuture;

public final class WorkerUpdater {
    private WorkerUpdater() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void b(SettableFuture future, WorkManagerImpl workManager, WorkRequest request) {
        try {
            WorkRequest old = workManager.getWork(request.getId());
            if (old == null) {
                throw new IllegalArgumentException("Worker with " + request.getId() + " doesn't exist");
            }
            if (!old.getWorkerClassName().equals(request.getWorkerClassName())) {
                throw new UnsupportedOperationException("Can't update worker class from "
                        + old.getWorkerClassName() + " to " + request.getWorkerClassName());
            }
            workManager.enqueue(request);
            // Always APPLIED_IMMEDIATELY here; WorkManager reports NOT_APPLIED for finished work
            // and APPLIED_FOR_NEXT_RUN for running work.
            future.set("APPLIED_IMMEDIATELY");
        } catch (Throwable t) {
            future.setException(t);
        }
    }
}
