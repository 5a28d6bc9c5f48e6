// Stand-in for OneSignal's Waiter: one thread waits until another wakes it.
package com.onesignal.common.threading;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class Waiter {
    private final CountDownLatch latch = new CountDownLatch(1);

    public void wake() {
        latch.countDown();
    }

    public boolean waitForWake(long timeoutMs) throws InterruptedException {
        return latch.await(timeoutMs, TimeUnit.MILLISECONDS);
    }
}
