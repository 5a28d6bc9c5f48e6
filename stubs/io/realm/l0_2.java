// Stand-in for Realm's generated CartWidgetConfig column info: the column keys of the class's properties.
package io.realm;

import io.realm.internal.OsObjectSchemaInfo;

public final class l0_2 {
    /** showOnlyEmptyState */
    public long e;

    public l0_2(int columnCount, boolean mutable) {
    }

    /** The column key of a property, looked up by its stored name. */
    public long a(String javaName, String internalName, OsObjectSchemaInfo schemaInfo) {
        return schemaInfo.b(internalName);
    }
}
