/*
 * Callback that appends connection fields to the GraphQlWriter it is given.
 */
package graphql;

/** Writes a customer's connections (addresses, orders with their line items). */
public interface LineItemWriter {
    void writeConnectionFields(GraphQlWriter writer);
}
