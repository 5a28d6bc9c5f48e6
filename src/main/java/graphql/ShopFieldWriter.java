/*
 * The id goes through JSONObject.quote, so quotes and backslashes in it are escaped. The node's
 * selection is written by a GraphQlWriter over the same buffer, between the braces appended here.
 */
package graphql;

import fieldset.FieldSetWriter;

import org.json.JSONObject;

/** Root query selection: shop and node fields. */
public final class ShopFieldWriter extends FieldSetWriter {
    public ShopFieldWriter(StringBuilder output) {
        super(output);
    }

    /** Writes node(id:"value"){...} with the selection the definition writes. */
    public void addFieldWithValue(String value, QueryDefinition definition) {
        addField("node");
        output.append("(id:").append(JSONObject.quote(value)).append("){");
        definition.define(new GraphQlWriter(output));
        output.append('}');
    }
}
