// Stand-in for the Storefront SDK's Mutation: the data of a mutation answer.
package x4;

import org.json.JSONObject;

public final class J1_2 extends AbstractResponse {
    public J1_2(JSONObject data) {
        super(data);
    }
}
