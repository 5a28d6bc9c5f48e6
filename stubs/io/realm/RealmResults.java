// Stand-in for Realm's RealmResults: the objects a query found, in query order.
package io.realm;

import io.realm.internal.OsResults;

import java.util.AbstractList;
import java.util.List;

public final class RealmResults<E> extends AbstractList<E> {
    public final OsResults c;

    RealmResults(List<E> found) {
        this.c = new OsResults(found);
    }

    @SuppressWarnings("unchecked")
    @Override
    public E get(int index) {
        return (E) c.get(index);
    }

    @Override
    public int size() {
        return c.size();
    }
}
