// Stand-in for Realm's RealmResults: the objects a query found, in query order.
package io.realm;

import io.realm.internal.OsResults;

import java.util.AbstractList;
import java.util.List;

public final class RealmResults<E> extends AbstractList<E> {
    public final OsResults osResults;

    RealmResults(List<E> found) {
        this.osResults = new OsResults(found);
    }

    @SuppressWarnings("unchecked")
    @Override
    public E get(int index) {
        return (E) osResults.get(index);
    }

    @Override
    public int size() {
        return osResults.size();
    }
}
