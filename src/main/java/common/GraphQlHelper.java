/*
 * Static-only helper that writes two separator characters and two strings into the caller's
 * builder, in order; the private constructor prevents instances.
 */
package common;

/** Small appenders for hand-written GraphQL text. */
public final class GraphQlHelper {
    private GraphQlHelper() {
    }

    /** Appends first, a, second, b: e.g. ('{', ',', "value", "name") gives "{value,name". */
    public static void appendPair(char first, char second, String a, String b, StringBuilder sb) {
        sb.append(first).append(a).append(second).append(b);
    }
}
