/*
 * Callback that appends address fields to the GraphQlWriter it is given.
 */
package graphql;

/** Writes the fields of a MailingAddress node. */
public interface NodeWriter {
    void writeAddressFields(GraphQlWriter writer);
}
