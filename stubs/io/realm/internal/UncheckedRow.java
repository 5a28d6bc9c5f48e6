// Stand-in for Realm's UncheckedRow: a row reached by table and object key.
package io.realm.internal;

public final class UncheckedRow implements Row {
    private final Table table;
    private final long objectKey;

    public UncheckedRow(Table table, long objectKey) {
        this.table = table;
        this.objectKey = objectKey;
    }

    @Override
    public Table getTable() {
        return table;
    }

    @Override
    public long getObjectKey() {
        return objectKey;
    }

    @Override
    public boolean isValid() {
        return table.has(objectKey);
    }

    @Override
    public boolean getBoolean(long columnKey) {
        Object value = table.get(objectKey, columnKey);
        return value != null && (Boolean) value;
    }

    @Override
    public void setBoolean(long columnKey, boolean value) {
        table.set(objectKey, columnKey, value);
    }
}
