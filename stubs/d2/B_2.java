// Stand-in for Guava's ImmutableList.Builder: add items, then h builds the list.
package d2;

import java.util.ArrayList;
import java.util.List;

public final class B_2 {
    private final List<Object> items = new ArrayList<>();

    public B_2 a(Object item) {
        // Accepts null, unlike Guava's builder.
        items.add(item);
        return this;
    }

    public W_2 h() {
        return F_2.n(items);
    }
}
