// Stand-in for Realm's OsObjectBuilder: collects a new object's values, then adds its row.
package io.realm.internal.objectstore;

import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class OsObjectBuilder {
    private final Table table;
    private final Map<Long, Object> values = new HashMap<>();

    public OsObjectBuilder(Table table, Set<?> flags) {
        this.table = table;
    }

    /** addBoolean */
    public void d(long columnKey, Boolean value) {
        values.put(columnKey, value);
    }

    /** createNewObject */
    public UncheckedRow P() {
        return new UncheckedRow(table, table.addRow(values));
    }
}
