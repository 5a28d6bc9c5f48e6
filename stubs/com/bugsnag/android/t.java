// Stand-in for Bugsnag's configuration (ConfigInternal): the API key, launch duration j and logger p.
package com.bugsnag.android;

import android.util.Log;

public final class t {
    public final String apiKey;
    /** How long after start a crash counts as a launch crash, in ms. */
    public long j = 5000L;
    public final Warnings p = new Warnings();

    public t(String apiKey) {
        this.apiKey = apiKey;
    }

    /** The configuration's logger; a() writes a warning. */
    public static final class Warnings {
        public void a(String message) {
            Log.w("Bugsnag", message);
        }
    }
}
