/*
 * Adds nothing to ArgumentsBuilder; the buffer and the firstArgument flag are passed on unchanged.
 */
package graphql;

import arguments.ArgumentsBuilder;

/** Arguments of a customer's orders field. */
public final class OrdersArgumentsBuilder extends ArgumentsBuilder {
    public OrdersArgumentsBuilder(StringBuilder output, boolean firstArgument) {
        super(output, firstArgument);
    }
}
