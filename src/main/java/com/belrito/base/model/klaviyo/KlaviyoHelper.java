/*
 * Sends Klaviyo client events for the product lists through the app's Volley queue.
 * trackCollectionViewed returns at once when Integration reports Klaviyo off; otherwise it fills a
 * KlaviyoEventData, turns it into properties text with buildProperties and passes that to
 * sendEvent. sendEvent wraps the properties with the metric name and a profile built from the
 * stored customer and the device id, then posts the result to the events URL with the public key
 * appended. The class keeps no state, so each call reads the integration settings and the customer
 * afresh.
 */
package com.belrito.base.model.klaviyo;

import android.provider.Settings;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.GraphQlFragmentWriter;
import com.belrito.base.model.Customer;
import com.belrito.base.model.Integration;
import com.belrito.base.service.ServiceClient;

import io.realm.Realm;

import org.json.JSONException;
import org.json.JSONObject;

import repository.ShopRepository;

/** Builds and sends the Klaviyo events of the product lists. */
public final class KlaviyoHelper {

    /**
     * sendEvent appends the public key right after company_id=, so this must keep ending with the
     * equals sign.
     */
    static final String EVENTS_URL = "https://a.klaviyo.com/client/events/?company_id=";

    private KlaviyoHelper() {
    }

    /** The event's properties as JSON text, leaving out missing values. */
    public static String buildProperties(KlaviyoEventData data) {
        JSONObject json = new JSONObject();
        try {
            // Klaviyo gets whole seconds, because integer division drops the milliseconds: 12,345
            // ms becomes 12.
            json.put("time", data.time / 1000);
            // putOpt skips a null value, so a missing collection id or name leaves its key out
            // instead of writing null.
            json.putOpt("CollectionId", data.collectionId);
            json.putOpt("CollectionName", data.collectionName);
        } catch (JSONException notWritable) {
            // The keys are fixed and the values are a long and strings, so this is not expected;
            // it is rethrown unchecked rather than declared.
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
        sendEvent("Viewed Collection", EVENTS_URL, buildProperties(data));
    }

    /** Sends a Klaviyo client event with its JSON properties, when Klaviyo is set up. */
    public static void sendEvent(String event, String eventsUrl, String properties) {
        // Without a public key nothing is built or sent; trackCollectionViewed's enabled check has
        // already run before this point.
        String publicKey = Integration.getValue("klaviyo", "publicKey");
        if (publicKey == null) {
            return;
        }
        JSONObject body = new JSONObject();
        try {
            // The nesting is data.attributes holding metric.data (type metric plus the event
            // name), properties, and profile.data.
            JSONObject attributes = new JSONObject()
                    .put("metric", new JSONObject().put("data", new JSONObject().put("type", "metric")
                            .put("attributes", new JSONObject().put("name", event))))
                    .put("properties", new JSONObject(properties == null ? "{}" : properties));
            Customer customer = ShopRepository.getCustomer(Realm.getDefaultInstance());
            String deviceId = Settings.Secure.getString(BelritoApplication.instance.getContentResolver(), Settings.Secure.ANDROID_ID);
            JSONObject profile = new JSONObject().put("type", "profile").put("attributes", new JSONObject()
                    .putOpt("email", customer != null ? customer.getEmail() : null).put("anonymous_id", String.valueOf(deviceId)));
            attributes.put("profile", new JSONObject().put("data", profile));
            body.put("data", new JSONObject().put("type", "event").put("attributes", attributes));
        } catch (JSONException badProperties) {
            // Only logged, so callers get no sign that the event was dropped.
            Log.i("klaviyo event: ", "not sent: " + badProperties.getMessage());
            return;
        }
        // One GraphQlFragmentWriter serves as both the success listener and the error listener of
        // the request.
        GraphQlFragmentWriter listener = new GraphQlFragmentWriter(0);
        // Adding the request to the shared queue sends it asynchronously, so this method returns
        // before any answer arrives.
        ServiceClient.queue().add(new JsonObjectRequest(Request.Method.POST, eventsUrl + publicKey, body, listener, listener));
    }
}
