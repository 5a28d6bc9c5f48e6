// Stand-in for Realm's generated CartWidgetConfig column info: the column keys of the class's properties.
package io.realm;

import io.realm.internal.OsObjectSchemaInfo;

public final class CartWidgetConfigColumnInfo {
    public long showOnlyEmptyStateColKey;

    public CartWidgetConfigColumnInfo(int columnCount, boolean mutable) {
    }

    /** The column key of a property, looked up by its stored name. */
    public long addColumnDetails(String javaName, String internalName, OsObjectSchemaInfo schemaInfo) {
        return schemaInfo.getPropertyColumnKey(internalName);
    }
}
