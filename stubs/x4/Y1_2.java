// Stand-in for the Storefront SDK's Page.
package x4;

import org.json.JSONObject;

public final class Y1_2 extends AbstractResponse.Node {
    public Y1_2(JSONObject data) {
        super(data);
    }
}
