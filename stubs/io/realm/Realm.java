// Stand-in for Realm's Realm: one open instance per thread over the shared in-memory store, counted as
// Realm counts it: each getDefaultInstance takes a reference and the last close ends the instance.
package io.realm;

public final class Realm extends x_2 {
    private static final ThreadLocal<Realm> INSTANCE = new ThreadLocal<>();

    private Realm() {
    }

    /** The thread's open instance, one reference more; a closed one is replaced by a new instance over the same data. */
    public static Realm getDefaultInstance() {
        Realm realm = INSTANCE.get();
        if (realm == null || realm.isClosed()) {
            realm = new Realm();
            INSTANCE.set(realm);
        } else {
            realm.references++;
        }
        return realm;
    }
}
