// Stand-in for WorkManager's ConstraintTrackingWorker: runs its delegate worker once constraints are met.
package androidx.work.impl.workers;

import android.text.TextUtils;

import androidx.work.impl.utils.futures.SettableFuture;

public class ConstraintTrackingWorker {
    public final String delegateClassName;
    public final boolean constraintsMet;
    public final SettableFuture<String> future = SettableFuture.create();

    public ConstraintTrackingWorker(String delegateClassName, boolean constraintsMet) {
        this.delegateClassName = delegateClassName;
        this.constraintsMet = constraintsMet;
    }

    public static void a(ConstraintTrackingWorker worker) {
        if (TextUtils.isEmpty(worker.delegateClassName)) {
            worker.future.set("FAILURE");
        } else if (!worker.constraintsMet) {
            worker.future.set("RETRY");
        } else {
            // Unlike WorkManager's worker-factory delegate, this stub reflectively builds a
            // Runnable and runs it inline.
            try {
                ((Runnable) Class.forName(worker.delegateClassName).getDeclaredConstructor().newInstance()).run();
                worker.future.set("SUCCESS");
            } catch (Throwable t) {
                worker.future.set("FAILURE");
            }
        }
    }
}
