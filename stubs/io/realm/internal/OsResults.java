// Stand-in for Realm's OsResults: the rows behind a RealmResults.
package io.realm.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

public final class OsResults {
    private final List<Object> rows;

    public OsResults(List<?> rows) {
        // The rows are copied at creation, so later store changes never show, unlike Realm's
        // results, which follow their query live.
        this.rows = new ArrayList<>(rows);
    }

    public Object get(int index) {
        return rows.get(index);
    }

    public int size() {
        return rows.size();
    }

    /** The first row, or null when nothing was found. */
    public Object firstObject() {
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Iterates the rows of a result in order. */
    public abstract static class Iterator implements java.util.Iterator<Object> {
        private final OsResults results;
        private int pos = -1;

        protected Iterator(OsResults results) {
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
}
