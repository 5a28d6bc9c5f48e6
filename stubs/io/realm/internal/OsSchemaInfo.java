// Stand-in for Realm's OsSchemaInfo: the class schemas of a store, by class name.
package io.realm.internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class OsSchemaInfo {
    private final List<OsObjectSchemaInfo> classes;

    public OsSchemaInfo(Collection<OsObjectSchemaInfo> classes) {
        this.classes = new ArrayList<>(classes);
    }

    public OsObjectSchemaInfo getObjectSchemaInfo(String className) {
        for (OsObjectSchemaInfo info : classes) {
            if (info.className.equals(className)) {
                return info;
            }
        }
        throw new IllegalStateException("Class '" + className + "' is not part of the schema");
    }
}
