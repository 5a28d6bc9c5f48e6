package graphql;

import arguments.ArgumentsBuilder;

/** Paging arguments of a connection field of the given writer. */
public final class PageInfoWriter extends ArgumentsBuilder {
    public static final int PAGE_SIZE = 250;
    public final GraphQlWriter parent;

    public PageInfoWriter(GraphQlWriter parent, StringBuilder output) {
        super(output, true);
        this.parent = parent;
    }

    public void addDefaultArguments() {
        addArgument("first");
        output.append(PAGE_SIZE);
    }
}
