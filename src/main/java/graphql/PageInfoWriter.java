/*
 * Always passes true as firstArgument. addDefaultArguments appends the first argument name and
 * then PAGE_SIZE, so a connection asks for 250 items.
 */
package graphql;

import arguments.ArgumentsBuilder;

/** Paging arguments of a connection field of the given writer. */
public final class PageInfoWriter extends ArgumentsBuilder {
    public static final int PAGE_SIZE = 250;

    public PageInfoWriter(GraphQlWriter parent, StringBuilder output) {
        super(output, true);
    }

    public void addDefaultArguments() {
        addArgument("first");
        output.append(PAGE_SIZE);
    }
}
