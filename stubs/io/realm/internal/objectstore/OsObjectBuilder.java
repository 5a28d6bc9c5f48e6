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
        // The flags are ignored here, unlike Realm's builder, which honours its import flags.
        this.table = table;
    }

    public void addBoolean(long columnKey, Boolean value) {
        values.put(columnKey, value);
    }

    public UncheckedRow createNewObject() {
        return new UncheckedRow(table, table.addRow(values));
    }
}
