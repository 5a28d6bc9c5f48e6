// Stand-in for Realm's RealmObjectProxy: a model object backed by a stored row.
package io.realm.internal;

import objectproxy.ObjectProxyState;

public interface A_2 {
    /** realmGet$proxyState */
    ObjectProxyState<?> m1();

    /** realm$injectObjectContext */
    void s0();
}
