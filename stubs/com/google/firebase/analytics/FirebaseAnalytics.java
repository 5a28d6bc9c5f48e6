// Stand-in for Firebase Analytics: keeps the logged events in memory instead of sending them.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** Every event logged, with its parameters, oldest first. */
    public final List<Pair<String, Bundle>> events = new ArrayList<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** logEvent(name, params). */
    public void a(Bundle params, String name) {
        // Stored unchecked; Firebase validates event names and uploads events.
        events.add(new Pair<>(name, params));
    }
}
