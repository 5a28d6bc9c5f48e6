/*
 * Callback handed a GraphQlWriter; the warning fields are appended to that writer's shared buffer.
 */
package graphql;

/** Writes a cart mutation payload: the cart and its errors and warnings. */
public interface CartWriter {
    void writeWarningsFields(GraphQlWriter writer);
}
