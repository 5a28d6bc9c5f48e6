// Stand-in for Realm's RealmObjectProxy.CacheData: an unmanaged copy and the lowest depth it was reached at.
package io.realm.internal;

public final class z_2<E> {
    public int a;
    public final E b;

    public z_2(int minDepth, E object) {
        this.a = minDepth;
        this.b = object;
    }
}
