// Stand-in for the Storefront SDK's Country.
package x4;

import org.json.JSONObject;

public final class r0_2 extends AbstractResponse {
    public r0_2(JSONObject data) {
        super(data);
    }
}
