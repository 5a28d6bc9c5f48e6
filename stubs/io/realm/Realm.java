// Stand-in for Realm's Realm: one open instance per thread over the shared in-memory store, counted as
// Realm counts it: each getDefaultInstance takes a reference and the last close ends the instance. It
// holds the default store's queries and the copy-in/update of models.
package io.realm;

import com.belrito.base.model.CartWidgetConfig;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;

public final class Realm extends BaseRealm {
    private static final ThreadLocal<Realm> INSTANCE = new ThreadLocal<>();

    private Realm() {
    }

    /** The thread's open instance, one reference more; a closed one is replaced by a new instance over the same data. */
    public static Realm getDefaultInstance() {
        Realm realm = INSTANCE.get();
        if (realm == null || realm.isClosed()) {
            realm = new Realm();
            INSTANCE.set(realm);
        } else {
            realm.references++;
        }
        return realm;
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(clazz);
    }

    /**
     * Stores a copy and returns the stored object. The stored object of its class with the same id
     * is updated in place; a class without an id field keeps a single object.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        // No write transaction is needed here, unlike Realm, whose copyToRealmOrUpdate throws when
        // called outside one.
        checkIfValid();
        if (object instanceof CartWidgetConfig) {
            return (E) com_belrito_base_model_CartWidgetConfigRealmProxy.copyOrUpdate(this, (CartWidgetConfigColumnInfo) schema.getColumnInfo(CartWidgetConfig.class), (CartWidgetConfig) object, new HashMap<>(), Collections.emptySet());
        }
        synchronized (STORE) {
            List<Object> stored = STORE.objects.computeIfAbsent(object.getClass(), k -> new java.util.ArrayList<>());
            Field idField = field(object.getClass(), "id");
            // A class without an id field keeps a single stored object here, unlike Realm, which
            // throws for a class without a primary key.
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
    public void delete(Class<?> clazz) {
        // This runs without a write transaction here, unlike Realm, which throws when delete is
        // called outside one.
        checkIfValid();
        synchronized (STORE) {
            STORE.objects.keySet().removeIf(clazz::isAssignableFrom);
        }
    }

    /** Removes one stored object. */
    public void remove(Object stored) {
        checkIfValid();
        synchronized (STORE) {
            List<Object> list = STORE.objects.get(stored.getClass());
            if (list != null) {
                list.removeIf(o -> o == stored);
            }
        }
    }
}
