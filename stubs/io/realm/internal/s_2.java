// Stand-in for Realm's OsResults.Iterator: iterates the rows of a result in order.
package io.realm.internal;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class s_2 implements Iterator<Object> {
    private final OsResults results;
    private int pos = -1;

    protected s_2(OsResults results) {
        this.results = results;
    }

    @Override
    public boolean hasNext() {
        return pos + 1 < results.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException("Cannot access index " + (pos + 1) + " when size is " + results.size());
        }
        return results.get(++pos);
    }
}
