// Stand-in for Realm's RealmList: the list type of the stored models' to-many fields.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class N_2<E> extends ArrayList<E> {

    public N_2() {
    }

    public N_2(Collection<? extends E> items) {
        super(items == null ? new ArrayList<E>() : items);
    }
}
