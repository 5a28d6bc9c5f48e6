// Stand-in for the Storefront SDK's Localization: the shop's country and its available countries.
package x4;

import org.json.JSONObject;

public final class k1_2 extends AbstractResponse {
    public k1_2(JSONObject data) {
        super(data);
    }
}
