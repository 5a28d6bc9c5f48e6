// Stand-in for the Storefront SDK's QueryRoot: the data of a query answer.
package x4;

import java.util.List;

import org.json.JSONObject;

public final class w2_2 extends AbstractResponse {
    public w2_2(JSONObject data) {
        super(data);
    }

    /** The nodes(ids) answer. */
    public List<?> u() {
        return (List<?>) k("nodes");
    }
}
