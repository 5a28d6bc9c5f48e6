// Stand-in for the Storefront SDK's Customer.
package x4;

import org.json.JSONObject;

public final class w0_2 extends AbstractResponse.Node {
    public w0_2(JSONObject data) {
        super(data);
    }
}
