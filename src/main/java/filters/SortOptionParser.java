/*
 * Turns the sortOptions array into SortOption objects in array order. Null data or a missing array
 * gives an empty list.
 */
package filters;

import com.belrito.base.model.SortOption;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** Reads the sort options a filter screen sends: {"sortOptions":[{"key","label","reverse"}]}. */
public final class SortOptionParser {

    private SortOptionParser() {
    }

    public static ArrayList<SortOption> parse(JSONObject data) {
        ArrayList<SortOption> options = new ArrayList<>();
        JSONArray array = data == null ? null : data.optJSONArray("sortOptions");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // Entries that are not objects or lack a key are skipped. The label defaults to the
            // key, so {"key":"PRICE"} gives the label PRICE, and reverse defaults to false.
            if (item != null && item.has("key")) {
                String key = item.optString("key");
                options.add(new SortOption(key, item.optString("label", key), item.optBoolean("reverse")));
            }
        }
        return options;
    }
}
