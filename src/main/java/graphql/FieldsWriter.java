/*
 * GraphQlWriter.addPlanFields calls this inside sellingPlan braces, with a FragmentWriter over the
 * same buffer.
 */
package graphql;

/** Writes the fields of a selling plan. */
public interface FieldsWriter {
    void writeSellingPlanFields(FragmentWriter writer);
}
