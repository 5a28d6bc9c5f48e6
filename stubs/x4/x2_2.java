// Stand-in for the Storefront SDK's QueryRootQuery: the root fields a query asks for.
package x4;

import java.util.List;

import org.json.JSONArray;

/**
 * The field methods here select no subfields, unlike the SDK, where each takes a query definition
 * for them; a string such as filters is written as one quoted literal.
 */
public final class x2_2 extends GraphQuery {
    /** Stand-in for QueryRootQueryDefinition: picks the root fields of a query. */
    public interface Definition {
        void define(x2_2 query);
    }

    public x2_2(Object directives) {
        super(directives);
    }

    @Override
    protected String operation() {
        return "query";
    }

    public x2_2 customer(String customerAccessToken) {
        field("customer", "customerAccessToken", customerAccessToken);
        return this;
    }

    public x2_2 node(z4.d id) {
        field("node", "id", id.a);
        return this;
    }

    public x2_2 nodes(List<String> ids) {
        field("nodes", "ids", new JSONArray(ids));
        return this;
    }

    public x2_2 pageByHandle(String handle) {
        field("pageByHandle", "handle", handle);
        return this;
    }

    public x2_2 productRecommendations(z4.d productId) {
        field("productRecommendations", "productId", productId.a);
        return this;
    }

    /** A collection by id, with one page of its products; filters is a JSON list of product filters or null. */
    public x2_2 collection(String id, int first, String after, String sortKey, boolean reverse, String filters) {
        field("collection", "id", id, "first", first, "after", after, "sortKey", sortKey, "reverse", reverse, "filters", filters);
        return this;
    }

    /** One page of all products, optionally those matching a search text. */
    public x2_2 products(int first, String after, String sortKey, boolean reverse, String query) {
        field("products", "first", first, "after", after, "sortKey", sortKey, "reverse", reverse, "query", query);
        return this;
    }

    public x2_2 localization() {
        field("localization");
        return this;
    }

    public x2_2 cart(String id) {
        field("cart", "id", id);
        return this;
    }
}
