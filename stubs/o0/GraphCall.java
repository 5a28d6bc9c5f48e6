// Stand-in for the Storefront SDK's GraphCall: d(callback) answers the query from the store file.
package o0;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import x4.AbstractResponse;
import x4.GraphQuery;
import x4.GraphResponse;

public final class GraphCall {
    public final GraphQuery query;

    GraphCall(GraphQuery query) {
        this.query = query;
    }

    /** Answers at once: a missing or broken store file fails the call, an unknown field is a GraphQL error. */
    public void d(GraphCallback callback) {
        JSONObject store;
        try {
            store = StoreFile.load();
        } catch (Exception e) {
            callback.onResult(new x4.a_2(e));
            return;
        }
        String typename = query instanceof x4.K1_2 ? "Mutation" : "QueryRoot";
        List<String> errors = new ArrayList<>();
        AbstractResponse data = null;
        try {
            data = AbstractResponse.wrap(Storefront.answer(store, query, typename));
        } catch (JSONException | RuntimeException e) {
            errors.add(String.valueOf(e.getMessage()));
        }
        callback.onResult(new x4.b(new GraphResponse(data, errors)));
    }
}
