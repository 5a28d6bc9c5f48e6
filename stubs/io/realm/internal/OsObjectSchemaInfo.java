// Stand-in for Realm's OsObjectSchemaInfo: a class name and its properties, reached by a handle.
package io.realm.internal;

import java.util.ArrayList;
import java.util.List;

public final class OsObjectSchemaInfo {
    private static final List<OsObjectSchemaInfo> REGISTRY = new ArrayList<>();

    public final long nativePtr;
    public final String className;
    private final List<Property> properties = new ArrayList<>();

    public OsObjectSchemaInfo(String internalClassName, String className, boolean embedded) {
        this.className = internalClassName.isEmpty() ? className : internalClassName;
        synchronized (REGISTRY) {
            REGISTRY.add(this);
            // The handle is an index into a registry that never shrinks here, unlike Realm's
            // native pointer.
            this.nativePtr = REGISTRY.size() - 1;
        }
    }

    public static void nativeAddProperties(long handle, long[] persistedProperties, long[] computedProperties) {
        OsObjectSchemaInfo info;
        synchronized (REGISTRY) {
            info = REGISTRY.get((int) handle);
        }
        for (long property : persistedProperties) {
            info.properties.add(Property.REGISTRY.get((int) property));
        }
        for (long property : computedProperties) {
            info.properties.add(Property.REGISTRY.get((int) property));
        }
    }

    /** The column key of a property: its position in the schema. */
    public long getPropertyColumnKey(String propertyName) {
        for (int n = 0; n < properties.size(); n++) {
            if (properties.get(n).name.equals(propertyName)) {
                return n;
            }
        }
        throw new IllegalArgumentException("Property '" + propertyName + "' not found in class " + className);
    }
}
