/*
 * Receives the sizing lookup's response or error and turns it into one flag. It then hands that
 * flag, the container and the size chart to a DispatchRunnable on the UI thread. Errors and
 * unreadable bodies count the same as an empty answer.
 */
package kiwi;

import android.text.TextUtils;
import android.view.ViewGroup;

import app.ui.tasks.DispatchRunnable;

import com.belrito.theme7.activity.Theme7ProductDetailActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import sizechart.SizeChart;

/** Takes the Kiwi sizing answer: a non-empty JSON answer shows the size chart entry, anything else hides it. */
public final class KiwiSizeChartCallback {
    public final Theme7ProductDetailActivity activity;
    public final ViewGroup container;
    public final SizeChart sizeChart;

    public KiwiSizeChartCallback(Theme7ProductDetailActivity activity, ViewGroup container, SizeChart sizeChart, int mode) {
        this.activity = activity;
        this.container = container;
        this.sizeChart = sizeChart;
    }

    public void onResponse(String body) {
        finish(hasChart(body));
    }

    public void onError(Exception error) {
        finish(false);
    }

    private void finish(boolean success) {
        activity.runOnUiThread(new DispatchRunnable(activity, success, container, sizeChart, 17));
    }

    private static boolean hasChart(String body) {
        if (TextUtils.isEmpty(body)) {
            return false;
        }
        try {
            // Only the first JSON value is read: "{}" and "[]" give false, "[1]" gives true, and a
            // plain string or number gives false.
            Object value = new JSONTokener(body).nextValue();
            if (value instanceof JSONObject) {
                return ((JSONObject) value).length() > 0;
            }
            return value instanceof JSONArray && ((JSONArray) value).length() > 0;
        } catch (JSONException e) {
            // Malformed JSON counts as no chart rather than failing.
            return false;
        }
    }
}
