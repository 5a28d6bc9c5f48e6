// Stand-in for Realm's RealmObjectProxy: a model object backed by a stored row.
package io.realm.internal;

import io.realm.ProxyState;

public interface RealmObjectProxy {
    ProxyState<?> realmGet$proxyState();

    void realm$injectObjectContext();

    /** An unmanaged copy and the lowest depth it was reached at. */
    final class CacheData<E> {
        public int minDepth;
        public final E object;

        public CacheData(int minDepth, E object) {
            this.minDepth = minDepth;
            this.object = object;
        }
    }
}
