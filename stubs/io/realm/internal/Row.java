// Stand-in for Realm's Row: one object of a table, read and written by column key.
package io.realm.internal;

public interface Row {
    Table getTable();

    long getObjectKey();

    boolean isValid();

    boolean getBoolean(long columnKey);

    void setBoolean(long columnKey, boolean value);
}
