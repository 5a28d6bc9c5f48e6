/*
 * Builds a root query from a kind number: 14 calls customer, and every other kind calls
 * pageByHandle; the value must be a String or the cast throws.
 */
package queries;

import x4.x2_2;

/** The app's root-query definitions by kind: 14 the customer of an access token, 15 a page by handle. */
public final class RootQueryDefinition implements x2_2.Definition {
    public final Object value;
    public final int kind;

    public RootQueryDefinition(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void define(x2_2 query) {
        if (kind == 14) {
            query.customer((String) value);
        } else {
            // Any kind other than 14 lands here, not only 15.
            query.pageByHandle((String) value);
        }
    }
}
