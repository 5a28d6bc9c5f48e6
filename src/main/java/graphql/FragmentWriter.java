/*
 * Adds nothing to FieldSetWriter; it only wraps the given buffer, which addPlanFields shares with
 * its GraphQlWriter.
 */
package graphql;

import fieldset.FieldSetWriter;

/** Selection set of a fragment-typed value (selling plans, price adjustment unions). */
public final class FragmentWriter extends FieldSetWriter {
    public FragmentWriter(StringBuilder output) {
        super(output);
    }
}
