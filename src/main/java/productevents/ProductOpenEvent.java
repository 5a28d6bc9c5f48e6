package productevents;

/** Asks the product list to open the product detail page of the stored product. */
public final class ProductOpenEvent {
}
