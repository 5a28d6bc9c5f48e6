// Stand-in for the Adjust SDK: keeps the valid events it is asked to track, sends nothing.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

public final class Adjust {
    public static final List<AdjustEvent> trackedEvents = new ArrayList<>();

    private Adjust() {
    }

    /**
     * Stores valid events; the real SDK sends them.
     */
    public static void trackEvent(AdjustEvent event) {
        if (event != null && event.isValid()) {
            synchronized (trackedEvents) {
                trackedEvents.add(event);
            }
        }
    }
}
