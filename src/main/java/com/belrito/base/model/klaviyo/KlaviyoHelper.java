package com.belrito.base.model.klaviyo;

import com.belrito.base.model.Integration;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds and sends the Klaviyo events of the product lists. */
public final class KlaviyoHelper {

    static final String EVENTS_URL = "https://a.klaviyo.com/client/events/?company_id=";

    private KlaviyoHelper() {
    }

    /** The event's properties as JSON text, leaving out missing values. */
    public static String buildProperties(KlaviyoEventData data) {
        JSONObject json = new JSONObject();
        try {
            json.put("time", data.time / 1000);
            json.putOpt("CollectionId", data.collectionId);
            json.putOpt("CollectionName", data.collectionName);
        } catch (JSONException notWritable) {
            throw new IllegalStateException(notWritable);
        }
        return json.toString();
    }

    public static void trackCollectionViewed(String collectionId, String collectionName) {
        if (!Integration.isKlaviyoEnabled()) {
            return;
        }
        KlaviyoEventData data = new KlaviyoEventData();
        data.collectionId = collectionId;
        data.collectionName = collectionName;
        com.google.android.gms.location.a_2.t("Viewed Collection", EVENTS_URL, buildProperties(data));
    }
}
