// Stand-in for Guava's ImmutableCollection as a list: a fixed copy of the items it was built from.
package d2;

import java.util.AbstractList;
import java.util.Collection;

public class W_2 extends AbstractList<Object> {
    final Object[] items;

    public W_2(Object... items) {
        this.items = items.clone();
    }

    W_2(Collection<?> items) {
        this.items = items.toArray();
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
