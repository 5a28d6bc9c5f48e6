// Stand-in for Realm's OsResults: the rows behind a RealmResults.
package io.realm.internal;

import java.util.ArrayList;
import java.util.List;

public final class OsResults {
    private final List<Object> rows;

    public OsResults(List<?> rows) {
        this.rows = new ArrayList<>(rows);
    }

    public Object get(int index) {
        return rows.get(index);
    }

    public int size() {
        return rows.size();
    }

    /** firstObject: the first row, or null when nothing was found. */
    public Object F() {
        return rows.isEmpty() ? null : rows.get(0);
    }
}
