/*
 * Callback handed a GraphQlWriter; whatever it writes lands in that writer's output.
 */
package graphql;

/** Writes the inline fragment of a page or collection result. */
public interface ExtraFieldsWriter {
    void writeArticleOrCollectionFields(GraphQlWriter writer);
}
