// Stand-in for Realm's Property: a persisted property of a class schema, kept in a registry its handle indexes.
package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.ArrayList;
import java.util.List;

public final class Property {
    static final List<Property> REGISTRY = new ArrayList<>();
    private static final int OPTIONAL = 64;

    public final String name;

    private Property(String name) {
        this.name = name;
    }

    public static synchronized long nativeCreatePersistedProperty(String name, String publicName, int type, boolean primaryKey, boolean indexed) {
        // Only the name is kept; Realm's native property also records its type, key and index
        // flags.
        REGISTRY.add(new Property(name));
        return REGISTRY.size() - 1;
    }

    /** The type code of a field type; an optional (not required) property carries the optional flag. */
    public static int convertFromRealmFieldType(RealmFieldType fieldType, boolean required) {
        return fieldType.nativeValue | (required ? 0 : OPTIONAL);
    }
}
