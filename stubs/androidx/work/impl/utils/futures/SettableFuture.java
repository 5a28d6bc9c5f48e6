// Stand-in for WorkManager's SettableFuture: a future completed once by set or setException.
package androidx.work.impl.utils.futures;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class SettableFuture<V> implements Future<V> {
    private final CountDownLatch done = new CountDownLatch(1);
    private V value;
    private Throwable failure;

    public static <V> SettableFuture<V> create() {
        return new SettableFuture<>();
    }

    public synchronized boolean set(V v) {
        if (isDone()) return false;
        value = v;
        done.countDown();
        return true;
    }

    public synchronized boolean setException(Throwable t) {
        if (isDone()) return false;
        failure = t;
        done.countDown();
        return true;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Cancelling stores a failure, so get throws ExecutionException instead of the
        // CancellationException a cancelled Future gives; mayInterruptIfRunning is ignored.
        return setException(new java.util.concurrent.CancellationException());
    }

    @Override
    public boolean isCancelled() {
        return failure instanceof java.util.concurrent.CancellationException;
    }

    @Override
    public boolean isDone() {
        return done.getCount() == 0;
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        done.await();
        return result();
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        if (!done.await(timeout, unit)) throw new TimeoutException();
        return result();
    }

    private V result() throws ExecutionException {
        if (failure != null) throw new ExecutionException(failure);
        return value;
    }
}
