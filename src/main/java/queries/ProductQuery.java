/*
 * Immutable request value carrying one product id, exposed as a field and a getter.
 */
package queries;

/** Asks the shop back end for one product by its id. */
public final class ProductQuery {

    public final String productId;

    public ProductQuery(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
