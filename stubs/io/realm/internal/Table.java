// Stand-in for Realm's Table: the rows of one class, each a map from column key to value.
package io.realm.internal;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Table {
    private final String name;
    private final Map<Long, Map<Long, Object>> rows = new LinkedHashMap<>();
    private long nextKey;

    public Table(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public synchronized long addRow(Map<Long, Object> values) {
        long key = nextKey++;
        rows.put(key, new HashMap<>(values));
        return key;
    }

    public synchronized boolean has(long objectKey) {
        return rows.containsKey(objectKey);
    }

    public synchronized Object get(long objectKey, long columnKey) {
        Map<Long, Object> row = rows.get(objectKey);
        if (row == null) {
            throw new IllegalStateException("Object " + objectKey + " is no longer in table " + name);
        }
        return row.get(columnKey);
    }

    public synchronized void set(long objectKey, long columnKey, Object value) {
        get(objectKey, columnKey);
        rows.get(objectKey).put(columnKey, value);
    }

    /** Sets a boolean as a default value, while the object is constructed. */
    public void setBoolean(long columnKey, long objectKey, boolean value) {
        set(objectKey, columnKey, value);
    }
}
