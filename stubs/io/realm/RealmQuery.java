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
        conditions.add(o -> same(d.read(o, field), value));
        return this;
    }

    public RealmQuery<E> in(String field, Collection<?> values) {
        conditions.add(o -> values.stream().anyMatch(v -> same(d.read(o, field), v)));
        return this;
    }

    /** Sorts ascending by a field; nulls come first. */
    public RealmQuery<E> h(String field) {
        return sort(field, true);
    }

    @SuppressWarnings("unchecked")
    public RealmQuery<E> sort(String field, boolean ascending) {
        Comparator<Object> byField = Comparator.comparing(o -> (Comparable<Object>) d.read(o, field), Comparator.nullsFirst(Comparator.naturalOrder()));
        order = ascending ? byField : byField.reversed();
        return this;
    }

    /** count */
    public long e() {
        return c().size();
    }

    /** findAll */
    @SuppressWarnings("unchecked")
    public RealmResults<E> c() {
        List<Object> found = new ArrayList<>();
        for (Object o : d.STORE.all(clazz)) {
            if (conditions.stream().allMatch(p -> p.test(o))) {
                found.add(o);
            }
        }
        if (order != null) {
            found.sort(order);
        }
        return new RealmResults<>((List<E>) found);
    }

    public RealmResults<E> findAll() {
        return c();
    }

    public E findFirst() {
        RealmResults<E> all = c();
        return all.isEmpty() ? null : all.get(0);
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return Objects.equals(a, b);
    }
}
