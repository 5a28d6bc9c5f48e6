// Stand-in for Realm's Realm class: the default store, its queries and copy-in/update of models.
package io.realm;

import com.belrito.base.model.CartWidgetConfig;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;

public abstract class x_2 extends d {

    /** getDefaultInstance */
    public static x_2 Q() {
        return Realm.getDefaultInstance();
    }

    /** where */
    public final <E> RealmQuery<E> S(Class<E> clazz) {
        d();
        return new RealmQuery<>(clazz);
    }

    public final <E> RealmQuery<E> where(Class<E> clazz) {
        return S(clazz);
    }

    /**
     * copyToRealmOrUpdate: stores a copy and returns the stored object. The stored object of its
     * class with the same id is updated in place; a class without an id field keeps a single object.
     */
    @SuppressWarnings("unchecked")
    public final <E extends O_2> E P(E object) {
        d();
        if (object instanceof CartWidgetConfig) {
            return (E) m0_2.V1(this, (l0_2) i.d(CartWidgetConfig.class), (CartWidgetConfig) object, new HashMap<>(), Collections.emptySet());
        }
        synchronized (STORE) {
            List<Object> stored = STORE.objects.computeIfAbsent(object.getClass(), k -> new java.util.ArrayList<>());
            Field idField = field(object.getClass(), "id");
            if (idField == null) {
                stored.clear();
            } else {
                Object id = read(object, "id");
                for (int n = 0; id != null && n < stored.size(); n++) {
                    if (stored.get(n) == object) {
                        return object;
                    }
                    if (id.equals(read(stored.get(n), "id"))) {
                        assign(stored.get(n), object, new IdentityHashMap<>());
                        return (E) stored.get(n);
                    }
                }
            }
            Object copy = copy(object);
            stored.add(copy);
            return (E) copy;
        }
    }

    /** Removes the stored objects of a class and its subclasses. */
    public final void delete(Class<?> clazz) {
        d();
        synchronized (STORE) {
            STORE.objects.keySet().removeIf(clazz::isAssignableFrom);
        }
    }

    /** Removes one stored object. */
    public final void remove(Object stored) {
        d();
        synchronized (STORE) {
            List<Object> list = STORE.objects.get(stored.getClass());
            if (list != null) {
                list.removeIf(o -> o == stored);
            }
        }
    }
}
