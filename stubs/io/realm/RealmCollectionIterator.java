// Stand-in for Realm's RealmResults iterator: walks the found objects.
package io.realm;

import io.realm.internal.OsResults;

public final class RealmCollectionIterator extends OsResults.Iterator {

    public RealmCollectionIterator(RealmResults<?> results) {
        super(results.osResults);
    }
}
