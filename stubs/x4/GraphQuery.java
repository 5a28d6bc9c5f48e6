// Stand-in for the Storefront SDK's Query: the root fields asked for, with their arguments.
package x4;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class GraphQuery {
    public final Object directives;
    public final List<String> fields = new ArrayList<>();
    public final List<JSONObject> arguments = new ArrayList<>();

    protected GraphQuery(Object directives) {
        this.directives = directives;
    }

    /** Adds a root field; args are name, value pairs (null values left out). */
    protected final void field(String name, Object... args) {
        JSONObject values = new JSONObject();
        try {
            for (int i = 0; i + 1 < args.length; i += 2) {
                values.putOpt((String) args[i], args[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        fields.add(name);
        arguments.add(values);
    }

    protected abstract String operation();

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(operation());
        if (directives != null) {
            sb.append(' ').append(directives);
        }
        sb.append('{');
        for (int i = 0; i < fields.size(); i++) {
            sb.append(i > 0 ? "," : "").append(fields.get(i));
            JSONObject args = arguments.get(i);
            String separator = "(";
            for (Iterator<String> names = args.keys(); names.hasNext(); separator = ",") {
                String name = names.next();
                // Any argument named password is written as [REDACTED], unlike the SDK, whose
                // query text carries every argument value as given.
                Object value = name.equals("password") ? "[REDACTED]" : args.opt(name);
                sb.append(separator).append(name).append(':').append(literal(value));
            }
            sb.append(args.length() > 0 ? ")" : "");
        }
        return sb.append('}').toString();
    }

    private static String literal(Object value) {
        if (value instanceof JSONArray) {
            StringBuilder list = new StringBuilder("[");
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                list.append(i > 0 ? "," : "").append(literal(((JSONArray) value).opt(i)));
            }
            return list.append(']').toString();
        }
        // Only backslashes and double quotes are escaped here, unlike the SDK's quoted strings,
        // which also escape newlines, tabs and other control characters.
        return value instanceof String ? '"' + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"") + '"' : String.valueOf(value);
    }
}
