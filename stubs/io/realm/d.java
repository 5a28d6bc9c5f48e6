// Stand-in for Realm's BaseRealm: every instance reads and writes one in-memory store shared by all threads.
package io.realm;

import com.belrito.base.model.CartWidgetConfig;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class d implements java.io.Closeable {
    /** The context a proxy reads its realm, row and column info from while it is constructed. */
    public static final ThreadLocal<c> h = new ThreadLocal<c>() {
        @Override
        protected c initialValue() {
            return new c();
        }
    };
    static final Store STORE = new Store();

    public final long b_2 = Thread.currentThread().getId();
    public final Config c = STORE.config;
    public final Shared e = STORE.shared;
    public final Schema i = STORE.schema;
    private boolean closed;
    /** Open references: getDefaultInstance adds one, close takes one away; the last close ends it. */
    int references = 1;

    /** checkIfValid */
    public final void d() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    /** isFrozen: the in-memory store is always live. */
    public final boolean B() {
        return false;
    }

    public final boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        if (references > 0 && --references == 0) {
            closed = true;
        }
    }

    public final void beginTransaction() {
        d();
        synchronized (STORE) {
            if (STORE.writer == this) {
                throw new IllegalStateException("The Realm is already in a write transaction.");
            }
            STORE.writer = this;
        }
    }

    /** commitTransaction */
    public final void g() {
        d();
        synchronized (STORE) {
            if (STORE.writer != this) {
                throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
            }
            STORE.writer = null;
            STORE.shared.version++;
        }
    }

    /** Ends the write transaction without a commit; the in-memory store has no undo log, so what was written stays. */
    public final void cancelTransaction() {
        d();
        synchronized (STORE) {
            if (STORE.writer != this) {
                throw new IllegalStateException("Can't cancel a non-existing write transaction.");
            }
            STORE.writer = null;
        }
    }

    /** isInTransaction */
    public final boolean D() {
        return STORE.writer == this;
    }

    /** The store's path and name. */
    public static final class Config {
        public final String c = "default.realm";
    }

    /** The shared state of the store; its version grows with each commit. */
    public static final class Shared {
        long version;

        public Long getVersionID() {
            return version;
        }
    }

    /** Tables and column info of the proxied classes. */
    public static final class Schema {
        final Map<String, Table> tables = new HashMap<>();
        private l0_2 cartWidgetColumns;

        public synchronized Table f(Class<?> clazz) {
            return tables.computeIfAbsent("class_" + clazz.getSimpleName(), Table::new);
        }

        public synchronized Object d(Class<?> clazz) {
            if (clazz != CartWidgetConfig.class) {
                throw new IllegalArgumentException(clazz + " is not part of the schema for this Realm.");
            }
            if (cartWidgetColumns == null) {
                cartWidgetColumns = m0_2.W1(new OsSchemaInfo(Collections.singletonList(m0_2.d_2)));
            }
            return cartWidgetColumns;
        }
    }

    /** The stored objects by class, in the order they were added. */
    static final class Store {
        final Config config = new Config();
        final Shared shared = new Shared();
        final Schema schema = new Schema();
        final Map<Class<?>, List<Object>> objects = new LinkedHashMap<>();
        d writer;

        synchronized List<Object> all(Class<?> clazz) {
            List<Object> found = new ArrayList<>();
            for (Map.Entry<Class<?>, List<Object>> entry : objects.entrySet()) {
                if (clazz.isAssignableFrom(entry.getKey())) {
                    found.addAll(entry.getValue());
                }
            }
            return found;
        }
    }

    static Field field(Class<?> clazz, String name) {
        for (Class<?> k = clazz; k != null && k != Object.class; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    static Object read(Object obj, String name) {
        Field f = field(obj.getClass(), name);
        if (f == null) {
            throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + obj.getClass().getSimpleName());
        }
        try {
            return f.get(obj);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A deep copy: models and lists are copied, other values shared. */
    static Object copy(Object value, Map<Object, Object> done) {
        if (value instanceof List) {
            N_2<Object> list = new N_2<>();
            for (Object item : (List<?>) value) {
                list.add(copy(item, done));
            }
            return list;
        }
        if (!(value instanceof O_2)) {
            return value;
        }
        if (done.containsKey(value)) {
            return done.get(value);
        }
        if (value instanceof m0_2) {
            return m0_2.X1((CartWidgetConfig) value, 0, new HashMap<>());
        }
        try {
            java.lang.reflect.Constructor<?> ctor = value.getClass().getDeclaredConstructor();
            ctor.setAccessible(true);
            Object copy = ctor.newInstance();
            done.put(value, copy);
            assign(copy, value, done);
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot copy " + value.getClass().getName(), e);
        }
    }

    /** Writes copies of the source's field values into the target, an object of the same class. */
    static void assign(Object target, Object source, Map<Object, Object> done) {
        for (Class<?> k = source.getClass(); k != S_2.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    try {
                        f.set(target, copy(f.get(source), done));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    static Object copy(Object value) {
        return copy(value, new IdentityHashMap<>());
    }
}
