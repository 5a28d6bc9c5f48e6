// Stand-in for Guava's ImmutableList: n copies a collection.
package d2;

import java.util.Collection;

public final class F_2 extends W_2 {
    private F_2(Collection<?> items) {
        super(items);
    }

    public static F_2 n(Collection<?> items) {
        // Keeps nulls; Guava's copyOf throws.
        return items instanceof F_2 ? (F_2) items : new F_2(items);
    }
}
