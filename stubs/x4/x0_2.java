// Stand-in for the Storefront SDK's CustomerAccessToken.
package x4;

import org.json.JSONObject;

public final class x0_2 extends AbstractResponse {
    public x0_2(JSONObject data) {
        super(data);
    }
}
