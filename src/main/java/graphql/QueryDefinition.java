/*
 * GraphQlWriter passes itself, while ShopFieldWriter passes a new GraphQlWriter over its own
 * buffer.
 */
package graphql;

/** Something that writes its own part of a selection onto a writer. */
public interface QueryDefinition {
    void define(GraphQlWriter writer);
}
