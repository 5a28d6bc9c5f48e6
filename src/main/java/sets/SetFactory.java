/*
 * Builds read-only sets that keep insertion order; a duplicate element keeps its first position,
 * and a null array throws.
 */
package sets;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** Read-only sets in the order given. */
public final class SetFactory {

    private SetFactory() {
    }

    public static Set<String> setOf(String... elements) {
        return Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(elements)));
    }
}
