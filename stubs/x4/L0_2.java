// Stand-in for the Storefront SDK's CustomerUserError.
package x4;

import org.json.JSONObject;

public final class L0_2 extends AbstractResponse {
    public L0_2(JSONObject data) {
        super(data);
    }

    /** The error message. */
    public String s() {
        return (String) k("message");
    }
}
