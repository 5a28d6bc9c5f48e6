/*
 * Appends both strings to the given builder, which keeps them, and returns its whole content.
 */
package strings;

/** String joining into a presized builder. */
public final class GraphQlHelper {

    private GraphQlHelper() {
    }

    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
