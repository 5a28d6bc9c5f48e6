// Stand-in for the shop's servers: the one JSON store file both back-end stand-ins answer from.
package o0;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.belrito.BelritoApplication;

public final class StoreFile {
    /** System property naming the store file; without it the app's asset store.json is read. */
    public static final String SETTING = "belrito.store";

    private StoreFile() {
    }

    public static JSONObject load() throws IOException, JSONException {
        String path = System.getProperty(SETTING);
        try (InputStream in = path != null ? new FileInputStream(path) : BelritoApplication.instance.getAssets().open("store.json")) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Keeps a change the servers made in the store file (the app's own asset store is read-only). */
    public static void save(JSONObject store) throws IOException, JSONException {
        String path = System.getProperty(SETTING);
        if (path != null) {
            Files.write(Paths.get(path), store.toString(2).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The first object of section whose key equals value, or null. */
    public static JSONObject find(JSONObject store, String section, String key, String value) {
        JSONArray items = store.optJSONArray(section);
        for (int i = 0; items != null && value != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null && value.equals(item.optString(key, null))) {
                return item;
            }
        }
        return null;
    }
}
