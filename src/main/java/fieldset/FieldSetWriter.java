/*
 * Base for writers that append GraphQL selections to a shared StringBuilder, putting a comma
 * before every selection except the first. Fields and inline fragment openings follow the same
 * rule.
 */
package fieldset;

/** A GraphQL selection set written into a shared builder: fields and inline fragments, comma-separated. */
public abstract class FieldSetWriter {
    public final StringBuilder output;
    private boolean firstSelection = true;

    protected FieldSetWriter(StringBuilder output) {
        this.output = output;
    }

    /**
     * For example, addField("id") followed by addField("title") writes "id,title".
     */
    private void separate() {
        if (!firstSelection) {
            output.append(',');
        }
        firstSelection = false;
    }

    public void addField(String name) {
        separate();
        output.append(name);
    }

    /** Opens "... on type{"; the caller closes it with '}'. */
    public void inlineFragment(String typeName) {
        separate();
        output.append("... on ").append(typeName).append('{');
    }
}
