// Stand-in for Realm's generated CartWidgetConfig column info: the column keys of the class's properties.
package io.realm;

import io.realm.internal.OsObjectSchemaInfo;

public final class l0_2 {
    /** Whether the keys may still be changed (column info of a live realm). */
    public final boolean mutable;
    /** showOnlyEmptyState */
    public long e;

    public l0_2(int columnCount, boolean mutable) {
        this.mutable = mutable;
    }

    /** The column key of a property, looked up by its stored name. */
    public long a(String javaName, String internalName, OsObjectSchemaInfo schemaInfo) {
        return schemaInfo.b(internalName);
    }
}
