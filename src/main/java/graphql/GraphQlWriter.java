/*
 * Appends GraphQL selection text to one shared StringBuilder. A nested selection is written by
 * appending a brace and handing the same buffer to another writer, a FragmentWriter or a callback,
 * so text appears in the order of the calls. Each opening brace is matched by the append that
 * follows the nested call. QueryDefinition callbacks receive this writer itself.
 */
package graphql;

import fieldset.FieldSetWriter;

/** Selection set of one GraphQL object; kind names the type it selects on. */
public final class GraphQlWriter extends FieldSetWriter {
    public GraphQlWriter(int kind, StringBuilder output) {
        super(output);
    }

    public GraphQlWriter(StringBuilder output) {
        this(0, output);
    }

    /** The field that identifies the object. */
    public void addLeadingFields() {
        addField("id");
    }

    /** The cart of a cart mutation payload. */
    public void addBaseFields() {
        addField("cart");
        output.append('{');
        new GraphQlWriter(8, output).addCartFields();
        output.append('}');
    }

    public void addCartFields() {
        addLeadingFields();
        addField("checkoutUrl");
        addField("totalQuantity");
        addField("cost");
        output.append("{subtotalAmount{amount,currencyCode},totalAmount{amount,currencyCode}}");
        addField("lines");
        // Up to 250 lines are requested, the same number as PageInfoWriter.PAGE_SIZE.
        output.append("(first:250){edges{node{id,quantity,merchandise{... on ProductVariant{id,title,product{id,title}}}}}}");
    }

    public void addPlanFields(FieldsWriter planWriter) {
        addField("sellingPlan");
        output.append('{');
        planWriter.writeSellingPlanFields(new FragmentWriter(output));
        output.append('}');
    }

    public void addNestedFields(QueryDefinition definition) {
        definition.define(this);
    }

    public void addArguments(QueryDefinition definition) {
        definition.define(this);
    }
}
