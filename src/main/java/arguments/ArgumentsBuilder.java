/*
 * Writes an argument list into a shared StringBuilder: it opens with '(' at the first argument,
 * and end closes it.
 */
package arguments;

import java.util.HashSet;

/** A field's argument list: "(name:value,...)"; each name may be given once. */
public abstract class ArgumentsBuilder {
    public final StringBuilder output;
    private boolean firstArgument;
    private final HashSet<String> names = new HashSet<>();

    /**
     * Passing false means the list is already open, so the first name written is preceded by ','
     * instead of '('.
     */
    protected ArgumentsBuilder(StringBuilder output, boolean firstArgument) {
        this.output = output;
        this.firstArgument = firstArgument;
    }

    /** Writes "name:" (opening the list or separating it); the caller appends the value. */
    public void addArgument(String name) {
        // A repeated name throws before anything is written. For example, "first" then "after"
        // produce "(first:" value ",after:" value, and end adds ")".
        if (!names.add(name)) {
            throw new RuntimeException("Already specified argument " + name);
        }
        output.append(firstArgument ? '(' : ',');
        firstArgument = false;
        output.append(name).append(':');
    }

    /** Closes the list if any argument was written. */
    public static void end(ArgumentsBuilder arguments) {
        // With no argument written nothing is appended, so a field without arguments gets no empty
        // "()".
        if (!arguments.firstArgument) {
            arguments.output.append(')');
        }
    }
}
