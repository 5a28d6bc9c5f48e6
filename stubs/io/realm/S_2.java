// Stand-in for Realm's RealmObject: base of the stored models, with its static frozen/valid checks.
package io.realm;

import io.realm.internal.A_2;
import objectproxy.ObjectProxyState;

public abstract class S_2 implements O_2 {

    public S_2() {
        // A proxy picks up its realm and row from the thread-local context while it is built.
        if (this instanceof A_2) {
            ((A_2) this).s0();
        }
    }

    /** isFrozen: only a proxy of a frozen realm is frozen. */
    public static boolean R1(O_2 obj) {
        if (!(obj instanceof A_2)) {
            return false;
        }
        d realm = ((A_2) obj).m1().realm;
        return realm != null && realm.B();
    }

    /** isValid: an unmanaged object is valid; a proxy while its realm is open and its row exists. */
    public static boolean S1(O_2 obj) {
        if (!(obj instanceof A_2)) {
            return obj != null;
        }
        ObjectProxyState<?> state = ((A_2) obj).m1();
        return state.realm != null && !state.realm.isClosed() && state.row != null && state.row.isValid();
    }
}
