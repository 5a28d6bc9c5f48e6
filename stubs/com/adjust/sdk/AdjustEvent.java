// Stand-in for the Adjust SDK's AdjustEvent: an event token with callback and partner parameters.
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdjustEvent {
    public final String eventToken;
    public final Map<String, String> callbackParameters = new LinkedHashMap<>();
    public final Map<String, String> partnerParameters = new LinkedHashMap<>();

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void addCallbackParameter(String key, String value) {
        // Null or empty pairs are dropped silently, where the Adjust SDK also logs an error.
        if (valid(key) && valid(value)) callbackParameters.put(key, value);
    }

    public void addPartnerParameter(String key, String value) {
        if (valid(key) && valid(value)) partnerParameters.put(key, value);
    }

    public boolean isValid() {
        return valid(eventToken);
    }

    private static boolean valid(String s) {
        return s != null && !s.isEmpty();
    }
}
