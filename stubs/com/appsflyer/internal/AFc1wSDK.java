// Stand-in for AppsFlyer's internal exception manager: records reported exceptions instead of sending them.
package com.appsflyer.internal;

import java.util.ArrayList;
import java.util.List;

public final class AFc1wSDK {
    public final List<String> reports = new ArrayList<>();

    public static void a(AFc1wSDK manager, Throwable throwable, String message) {
        synchronized (manager.reports) {
            manager.reports.add(message + ": " + throwable);
        }
    }
}
