// Stand-in for the Storefront SDK's CustomerAccessTokenCreatePayload.
package x4;

import org.json.JSONObject;

public final class z0_2 extends AbstractResponse {
    public z0_2(JSONObject data) {
        super(data);
    }
}
