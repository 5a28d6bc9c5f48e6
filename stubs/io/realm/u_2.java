// Stand-in for Realm's RealmResults iterator: walks the found objects.
package io.realm;

import io.realm.internal.s_2;

public final class u_2 extends s_2 {

    public u_2(RealmResults<?> results) {
        super(results.c);
    }
}
