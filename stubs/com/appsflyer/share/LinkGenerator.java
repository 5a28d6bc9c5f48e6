// Stand-in for AppsFlyer's LinkGenerator: builds the long OneLink invite URL offline and hands it to the listener.
package com.appsflyer.share;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class LinkGenerator {
    private final String mediaSource;
    private final String oneLinkId;
    private String channel;
    private final Map<String, String> parameters = new LinkedHashMap<>();

    public LinkGenerator(String mediaSource, String oneLinkId) {
        this.mediaSource = mediaSource;
        this.oneLinkId = oneLinkId;
    }

    public LinkGenerator setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public LinkGenerator addParameter(String key, String value) {
        parameters.put(key, value);
        return this;
    }

    public String generateLink() {
        Uri.Builder link = new Uri.Builder().scheme("https").authority("app.onelink.me").appendPath(oneLinkId)
                .appendQueryParameter("pid", mediaSource);
        if (channel != null) {
            link.appendQueryParameter("af_channel", channel);
        }
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            link.appendQueryParameter(parameter.getKey(), parameter.getValue());
        }
        return link.build().toString();
    }

    /**
     * The real LinkGenerator asks AppsFlyer's servers for a short link; here the long link is
     * handed back at once, and only an empty OneLink id gives an error.
     */
    public void generateLink(Context context, ResponseListener listener) {
        if (TextUtils.isEmpty(oneLinkId)) {
            listener.onResponseError("No OneLink template id set");
        } else {
            listener.onResponse(generateLink());
        }
    }

    /** Receives the generated link or the reason there is none. */
    public interface ResponseListener {
        void onResponse(String link);

        void onResponseError(String error);
    }
}
