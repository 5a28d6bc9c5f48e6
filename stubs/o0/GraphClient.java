// Stand-in for the Storefront SDK's GraphClient: queries and mutations answered from the store file.
package o0;

import x4.K1_2;
import x4.x2_2;

public final class GraphClient {
    public GraphCall J(x2_2 query) {
        return new GraphCall(query);
    }

    public GraphCall mutate(K1_2 mutation) {
        return new GraphCall(mutation);
    }
}
