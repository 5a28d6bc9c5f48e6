// Stand-in for Realm's RealmObject: base of the stored models, with its static frozen/valid checks.
package io.realm;

import io.realm.internal.RealmObjectProxy;

public abstract class RealmObject implements RealmModel {

    public RealmObject() {
        // A proxy picks up its realm and row from the thread-local context while it is built.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /** Only a proxy of a frozen realm is frozen. */
    public static boolean isFrozen(RealmModel obj) {
        if (!(obj instanceof RealmObjectProxy)) {
            return false;
        }
        BaseRealm realm = ((RealmObjectProxy) obj).realmGet$proxyState().realm;
        return realm != null && realm.isFrozen();
    }

    /** An unmanaged object is valid; a proxy while its realm is open and its row exists. */
    public static boolean isValid(RealmModel obj) {
        if (!(obj instanceof RealmObjectProxy)) {
            return obj != null;
        }
        ProxyState<?> state = ((RealmObjectProxy) obj).realmGet$proxyState();
        return state.realm != null && !state.realm.isClosed() && state.row != null && state.row.isValid();
    }
}
