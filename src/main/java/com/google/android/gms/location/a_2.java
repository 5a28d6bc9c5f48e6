package com.google.android.gms.location;

import android.provider.Settings;
import android.util.Log;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.GraphQlFragmentWriter;
import com.belrito.base.model.Customer;
import com.belrito.base.model.Integration;
import com.belrito.base.service.ServiceClient;

import fieldset.FieldSetWriter;

import graphql.GraphQlWriter;

import io.realm.Realm;

import org.json.JSONException;
import org.json.JSONObject;

import repository.ShopRepository;

import request.RequestBuilder;

/** The app's small shared helpers: selection-text pieces, map sizing, image and Klaviyo calls. */
public final class a_2 {
    private a_2() {
    }

    /** The fields of a cart. */
    public static void a(GraphQlWriter writer) {
        writer.addCartFields();
    }

    public static void w(FieldSetWriter writer, String first, String second, String third, String fourth) {
        writer.addField(first);
        writer.addField(second);
        writer.addField(third);
        writer.addField(fourth);
    }

    /** Appends before, text, after. */
    public static void v(StringBuilder sb, char before, String text, char after) {
        sb.append(before).append(text).append(after);
    }

    /** Appends first, separator, second, closing. */
    public static void k(char separator, char closing, String first, String second, StringBuilder sb) {
        sb.append(first).append(separator).append(second).append(closing);
    }

    /** Hash map capacity that holds size entries without growing: size * numerator / denominator + extra. */
    public static int A(int size, int numerator, int denominator, int extra) {
        return size * numerator / denominator + extra;
    }

    /** Shows a drawable resource through the image loader. */
    public static void n(int drawableId, RequestBuilder request, ImageView view) {
        request.load(drawableId).into(view);
    }

    /** Sends a Klaviyo client event with its JSON properties, when Klaviyo is set up. */
    public static void t(String event, String eventsUrl, String properties) {
        String publicKey = Integration.getValue("klaviyo", "publicKey");
        if (publicKey == null) {
            return;
        }
        JSONObject body = new JSONObject();
        try {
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
            Log.i("klaviyo event: ", "not sent: " + badProperties.getMessage());
            return;
        }
        GraphQlFragmentWriter listener = new GraphQlFragmentWriter(0);
        ServiceClient.queue().add(new JsonObjectRequest(Request.Method.POST, eventsUrl + publicKey, body, listener, listener));
    }
}
