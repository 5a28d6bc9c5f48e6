// Stand-in for an AppsFlyer internal that takes in the intents an app is opened with; it keeps their deep links.
package com.appsflyer.internal;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public final class AFa1dSDK {
    public final List<String> deepLinks = new ArrayList<>();

    public static void f(AFa1dSDK sdk, Context context, Intent intent) {
        if (intent != null && intent.getDataString() != null) {
            synchronized (sdk.deepLinks) {
                sdk.deepLinks.add(intent.getDataString());
            }
        }
    }
}
