// Stand-in for Facebook's AppEventsLogger: keeps the logged app events in memory, sends nothing.
package com.facebook.appevents;

import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class AppEventsLogger {
    public final Impl impl = new Impl();

    /** The logger behind the facade. */
    public static final class Impl {
        public final List<Pair<String, Bundle>> events = new ArrayList<>();

        public void logEvent(String eventName, Object valueToSum, Bundle parameters) {
            Bundle event = parameters != null ? new Bundle(parameters) : new Bundle();
            event.putString("_valueToSum", String.valueOf(valueToSum));
            events.add(new Pair<>(eventName, event));
        }
    }
}
