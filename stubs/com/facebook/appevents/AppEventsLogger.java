// Stand-in for Facebook's AppEventsLogger: puts the logged app events' names into the app-event queue, sends nothing.
package com.facebook.appevents;

import android.os.Bundle;

import appevents.EventQueue;

public final class AppEventsLogger {
    public final Impl impl = new Impl();

    /** The logger behind the facade. */
    public static final class Impl {
        /**
         * Unlike Facebook's logger, drops value and parameters.
         */
        public void logEvent(String eventName, Object valueToSum, Bundle parameters) {
            EventQueue.add(eventName);
        }
    }
}
