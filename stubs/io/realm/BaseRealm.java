// Stand-in for Realm's BaseRealm: every instance reads and writes one in-memory store shared by all threads.
package io.realm;

import com.belrito.base.model.CartWidgetConfig;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Row;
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

public abstract class BaseRealm implements java.io.Closeable {
    /** The context a proxy reads its realm, row and column info from while it is constructed. */
    public static final ThreadLocal<RealmObjectContext> objectContext = new ThreadLocal<RealmObjectContext>() {
        @Override
        protected RealmObjectContext initialValue() {
            return new RealmObjectContext();
        }
    };
    static final Store STORE = new Store();

    public final long threadId = Thread.currentThread().getId();
    public final RealmConfiguration configuration = STORE.configuration;
    public final SharedRealm sharedRealm = STORE.sharedRealm;
    public final RealmSchema schema = STORE.schema;
    private boolean closed;
    /** Open references: getDefaultInstance adds one, close takes one away; the last close ends it. */
    int references = 1;

    /**
     * Checks only that the instance is not closed; Realm also throws when an instance is used on a
     * thread other than the one that opened it.
     */
    public final void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    /** The in-memory store is always live. */
    public final boolean isFrozen() {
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

    /**
     * A second instance's begin takes over the writer slot at once, where Realm blocks until the
     * first transaction ends; the first instance's later commit or cancel then throws.
     */
    public final void beginTransaction() {
        checkIfValid();
        synchronized (STORE) {
            if (STORE.writer == this) {
                throw new IllegalStateException("The Realm is already in a write transaction.");
            }
            STORE.writer = this;
        }
    }

    public final void commitTransaction() {
        checkIfValid();
        synchronized (STORE) {
            if (STORE.writer != this) {
                throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
            }
            STORE.writer = null;
            STORE.sharedRealm.version++;
        }
    }

    /** Ends the write transaction without a commit; the in-memory store has no undo log, so what was written stays. */
    public final void cancelTransaction() {
        checkIfValid();
        synchronized (STORE) {
            if (STORE.writer != this) {
                throw new IllegalStateException("Can't cancel a non-existing write transaction.");
            }
            STORE.writer = null;
        }
    }

    public final boolean isInTransaction() {
        return STORE.writer == this;
    }

    /** What a proxy under construction reads in realm$injectObjectContext(). */
    public static final class RealmObjectContext {
        public BaseRealm realm;
        public Row row;
        public Object columnInfo;
        public boolean acceptDefaultValue;
        public List<String> excludedFields;

        public void set(BaseRealm realm, Row row, Object columnInfo, boolean acceptDefaultValue, List<String> excludedFields) {
            this.realm = realm;
            this.row = row;
            this.columnInfo = columnInfo;
            this.acceptDefaultValue = acceptDefaultValue;
            this.excludedFields = excludedFields;
        }

        public void clear() {
            this.realm = null;
            this.row = null;
            this.columnInfo = null;
            this.acceptDefaultValue = false;
            this.excludedFields = null;
        }
    }

    /** The store's path and name. */
    public static final class RealmConfiguration {
        /**
         * A bare file name; Realm's default configuration gives an absolute path inside the app's
         * files directory.
         */
        public final String path = "default.realm";
    }

    /** The shared state of the store; its version grows with each commit. */
    public static final class SharedRealm {
        long version;

        /**
         * Returns the commit count as a Long; Realm returns an OsSharedRealm.VersionID.
         */
        public Long getVersionID() {
            return version;
        }
    }

    /** Tables and column info of the proxied classes. */
    public static final class RealmSchema {
        final Map<String, Table> tables = new HashMap<>();
        private CartWidgetConfigColumnInfo cartWidgetColumns;

        public synchronized Table getTable(Class<?> clazz) {
            return tables.computeIfAbsent("class_" + clazz.getSimpleName(), Table::new);
        }

        public synchronized Object getColumnInfo(Class<?> clazz) {
            if (clazz != CartWidgetConfig.class) {
                throw new IllegalArgumentException(clazz + " is not part of the schema for this Realm.");
            }
            if (cartWidgetColumns == null) {
                cartWidgetColumns = com_belrito_base_model_CartWidgetConfigRealmProxy.createColumnInfo(new OsSchemaInfo(Collections.singletonList(com_belrito_base_model_CartWidgetConfigRealmProxy.expectedObjectSchemaInfo)));
            }
            return cartWidgetColumns;
        }
    }

    /** The stored objects by class, in the order they were added. */
    static final class Store {
        final RealmConfiguration configuration = new RealmConfiguration();
        final SharedRealm sharedRealm = new SharedRealm();
        final RealmSchema schema = new RealmSchema();
        final Map<Class<?>, List<Object>> objects = new LinkedHashMap<>();
        BaseRealm writer;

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
            RealmList<Object> list = new RealmList<>();
            for (Object item : (List<?>) value) {
                list.add(copy(item, done));
            }
            return list;
        }
        if (!(value instanceof RealmModel)) {
            return value;
        }
        if (done.containsKey(value)) {
            return done.get(value);
        }
        if (value instanceof com_belrito_base_model_CartWidgetConfigRealmProxy) {
            return com_belrito_base_model_CartWidgetConfigRealmProxy.createDetachedCopy((CartWidgetConfig) value, 0, new HashMap<>());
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
        for (Class<?> k = source.getClass(); k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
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
