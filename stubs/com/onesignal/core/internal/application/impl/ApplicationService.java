// Stand-in for OneSignal's ApplicationService: runs work once the app's activity is ready, wakes waiters.
package com.onesignal.core.internal.application.impl;

import com.onesignal.common.threading.Waiter;

public class ApplicationService {
    public boolean activityReady;

    /** Runs the work queued for the activity and marks the service's activity ready. */
    public static void a(ApplicationService service, Runnable runnable, ApplicationService owner) {
        ApplicationService ready = owner != null ? owner : service;
        if (ready != null) {
            ready.activityReady = true;
        }
        if (runnable != null) {
            runnable.run();
        }
    }

    public static void b(Waiter waiter) {
        waiter.wake();
    }
}
