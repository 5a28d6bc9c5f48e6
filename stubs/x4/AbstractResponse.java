// Stand-in for the Storefront SDK's AbstractResponse: one object of a GraphQL answer, its fields read with k("field").
package x4;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class AbstractResponse {
    /** The object's fields as answered. */
    public final JSONObject a;

    /**
     * Keeps the JSON as given and checks nothing, unlike the SDK's generated response types, which
     * parse each field in their constructors and throw SchemaViolationError on a field they do not
     * know.
     */
    public AbstractResponse(JSONObject data) {
        this.a = data;
    }

    /** The field's value: objects come wrapped by their __typename, arrays as lists, "...At" fields as dates. */
    public final Object k(String field) {
        Object value = convert(a.opt(field));
        if (value instanceof String && field.endsWith("At")) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", Locale.US).parse((String) value);
            } catch (ParseException e) {
                return null;
            }
        }
        return value;
    }

    static Object convert(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(convert(array.opt(i)));
            }
            return list;
        }
        return value instanceof JSONObject ? wrap((JSONObject) value) : value;
    }

    public static AbstractResponse wrap(JSONObject o) {
        switch (o.optString("__typename")) {
            case "QueryRoot": return new w2_2(o);
            case "Mutation": return new J1_2(o);
            case "Collection": return new j0_2(o);
            case "Page": return new Y1_2(o);
            case "Localization": return new k1_2(o);
            case "Country": return new r0_2(o);
            case "Customer": return new w0_2(o);
            case "CustomerAccessToken": return new x0_2(o);
            case "CustomerAccessTokenCreatePayload": return new z0_2(o);
            case "CustomerUserError": return new L0_2(o);
            default: return o.has("id") ? new Node(o) : new AbstractResponse(o);
        }
    }

    /** Any other object with an id (a product, a variant, a cart). */
    public static class Node extends AbstractResponse implements M1_2 {
        public Node(JSONObject data) {
            super(data);
        }

        @Override
        public final z4.d getId() {
            return a.isNull("id") ? null : new z4.d(a.optString("id"));
        }
    }

    @Override
    public String toString() {
        return a.toString();
    }
}
