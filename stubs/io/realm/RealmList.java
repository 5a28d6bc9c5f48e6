// Stand-in for Realm's RealmList: the list type of the stored models' to-many fields.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }

    public RealmList(Collection<? extends E> items) {
        super(items == null ? new ArrayList<E>() : items);
    }
}
