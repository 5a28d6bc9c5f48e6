// Stand-in for Realm's RealmQuery: filters, sorts and finds the stored objects of a class.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public final class RealmQuery<E> {
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private Comparator<Object> order;

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String field, Object value) {
        conditions.add(o -> same(BaseRealm.read(o, field), value));
        return this;
    }

    public RealmQuery<E> in(String field, Collection<?> values) {
        conditions.add(o -> values.stream().anyMatch(v -> same(BaseRealm.read(o, field), v)));
        return this;
    }

    /** Sorts ascending by a field; nulls come first. */
    public RealmQuery<E> sort(String field) {
        return sort(field, true);
    }

    @SuppressWarnings("unchecked")
    public RealmQuery<E> sort(String field, boolean ascending) {
        Comparator<Object> byField = Comparator.comparing(o -> (Comparable<Object>) BaseRealm.read(o, field), Comparator.nullsFirst(Comparator.naturalOrder()));
        order = ascending ? byField : byField.reversed();
        return this;
    }

    public long count() {
        return findAll().size();
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        List<Object> found = new ArrayList<>();
        for (Object o : BaseRealm.STORE.all(clazz)) {
            if (conditions.stream().allMatch(p -> p.test(o))) {
                found.add(o);
            }
        }
        if (order != null) {
            found.sort(order);
        }
        // Results are fixed at this call, whereas Realm's RealmResults are live and update as the
        // store changes.
        return new RealmResults<>((List<E>) found);
    }

    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return Objects.equals(a, b);
    }
}
