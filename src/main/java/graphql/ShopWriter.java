/*
 * Callback handed the root ShopFieldWriter, to which it appends its shop fields.
 */
package graphql;

/** Writes root-level shop fields. */
public interface ShopWriter {
    void writeShopFields(ShopFieldWriter writer);
}
