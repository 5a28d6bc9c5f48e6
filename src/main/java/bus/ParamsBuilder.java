/*
 * Gathers named screen parameters in an ArrayMap and copies them into a new Bundle on each build.
 */
package bus;

import android.os.Bundle;
import android.util.ArrayMap;

import java.util.Map;

/** Collects screen parameters and turns them into a Bundle. */
public final class ParamsBuilder {
    public final Map<String, Object> params = new ArrayMap<>();

    public static ParamsBuilder create() {
        return new ParamsBuilder();
    }

    public Bundle build() {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            // Only Boolean and Integer keep their type. Any other value goes in as its text, so a
            // Long 5 becomes "5", and null stays a null string.
            if (value instanceof Boolean) {
                bundle.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Integer) {
                bundle.putInt(entry.getKey(), (Integer) value);
            } else {
                bundle.putString(entry.getKey(), value == null ? null : value.toString());
            }
        }
        return bundle;
    }
}
