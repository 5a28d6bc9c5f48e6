// Stand-in for the Storefront SDK's Storefront: builds queries from a definition.
package o0;

import x4.x2_2;

public final class d {
    private d() {
    }

    /** A query under the given directives (such as the country context), its root fields picked by definition. */
    public static x2_2 G(Object directives, x2_2.Definition definition) {
        x2_2 query = new x2_2(directives);
        definition.define(query);
        return query;
    }
}
