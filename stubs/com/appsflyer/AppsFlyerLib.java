// Stand-in for the AppsFlyer SDK: records in-app events and the invite OneLink id, sends nothing.
package com.appsflyer;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public final List<Map<String, Object>> events = new ArrayList<>();
    public String appInviteOneLink;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setAppInviteOneLink(String oneLinkId) {
        appInviteOneLink = oneLinkId;
    }

    /**
     * Records the event locally; the real AppsFlyer SDK sends it.
     */
    public void logEvent(Context context, String eventName, Map<String, Object> values) {
        Map<String, Object> event = new HashMap<>(values);
        event.put("eventName", eventName);
        events.add(event);
    }
}
