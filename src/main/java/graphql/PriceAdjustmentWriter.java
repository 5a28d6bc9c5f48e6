/*
 * Callback handed a FragmentWriter, to which it appends the price adjustment fragments.
 */
package graphql;

/** Writes the inline fragments of a selling plan price adjustment value. */
public interface PriceAdjustmentWriter {
    void writePriceAdjustmentFields(FragmentWriter writer);
}
