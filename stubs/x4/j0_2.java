// Stand-in for the Storefront SDK's Collection.
package x4;

import org.json.JSONObject;

public final class j0_2 extends AbstractResponse.Node {
    public j0_2(JSONObject data) {
        super(data);
    }
}
