// Stand-in for Realm's RealmFieldType: the stored type of a property with its native code.
package io.realm;

public enum RealmFieldType {
    BOOLEAN(1);

    public final int nativeValue;

    RealmFieldType(int nativeValue) {
        this.nativeValue = nativeValue;
    }
}
