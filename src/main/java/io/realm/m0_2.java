package io.realm;

import com.belrito.base.model.CartWidgetConfig;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;
import objectproxy.ObjectProxyState;

import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

public final class m0_2 extends CartWidgetConfig implements io.realm.internal.A_2 {
    public static final OsObjectSchemaInfo d_2;
    public l0_2 b;
    public ObjectProxyState<CartWidgetConfig> c;

    public m0_2() {
        c.finishConstruction();
    }

    public static l0_2 W1(OsSchemaInfo osSchemaInfo) {
        l0_2 columnInfo = new l0_2(1, true);
        OsObjectSchemaInfo schemaInfo = osSchemaInfo.a("CartWidgetConfig");
        columnInfo.e = columnInfo.a("showOnlyEmptyState", "showOnlyEmptyState", schemaInfo);
        return columnInfo;
    }

    public static CartWidgetConfig V1(x_2 realm, l0_2 columnInfo, CartWidgetConfig cartWidgetConfig, HashMap<O_2, io.realm.internal.A_2> hashMap, Set set) {
        // An object already managed by this Realm is returned as it is
        if (cartWidgetConfig instanceof io.realm.internal.A_2 && !S_2.R1(cartWidgetConfig)) {
            io.realm.internal.A_2 managedProxy = (io.realm.internal.A_2) cartWidgetConfig;
            if ((d) managedProxy.m1().realm != null) {
                d otherRealm = (d) managedProxy.m1().realm;
                if (otherRealm.b_2 != realm.b_2) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.c.c.equals(realm.c.c)) {
                    return cartWidgetConfig;
                }
            }
        }
        ThreadLocal<c> threadLocal = d.h;
        c context = threadLocal.get();
        // hashMap holds copies already made in this operation, so an object reached twice yields
        // one row.
        io.realm.internal.A_2 cachedProxy = hashMap.get(cartWidgetConfig);
        if (cachedProxy != null) {
            return (CartWidgetConfig) cachedProxy;
        }
        cachedProxy = hashMap.get(cartWidgetConfig);
        if (cachedProxy != null) {
            return (CartWidgetConfig) cachedProxy;
        }
        Table table = realm.i.f(CartWidgetConfig.class);
        OsObjectBuilder osObjectBuilder = new OsObjectBuilder(table, set);
        osObjectBuilder.d(columnInfo.e, Boolean.valueOf(cartWidgetConfig.getShowOnlyEmptyState()));
        UncheckedRow row = osObjectBuilder.P();
        c objectContext = threadLocal.get();
        // b fills the thread-local context that s0 reads when the proxy state is set up, so it
        // must run before the proxy is created; a() is called only once the proxy exists.
        objectContext.b(realm, row, realm.i.d(CartWidgetConfig.class), false, Collections.emptyList());
        m0_2 proxy = new m0_2();
        objectContext.a();
        // Registering the copy here makes later references to the same source in this call reuse
        // this proxy instead of adding another row.
        hashMap.put(cartWidgetConfig, proxy);
        return proxy;
    }

    /**
     * Makes an unmanaged copy, with i as the depth at which the source was reached. hashMap keeps
     * the lowest depth seen for each source. A copy already made at a depth no deeper than i is
     * returned unchanged. Otherwise its recorded depth drops to i and its field is written again:
     * a copy made at depth 3 and reached again at depth 1 is recorded as 1.
     */
    public static CartWidgetConfig X1(CartWidgetConfig cartWidgetConfig, int i, HashMap<O_2, io.realm.internal.z_2<O_2>> hashMap) {
        if (i > Integer.MAX_VALUE || cartWidgetConfig == null) {
            return null;
        }
        io.realm.internal.z_2<O_2> cachedData = hashMap.get(cartWidgetConfig);
        CartWidgetConfig cartWidgetConfig2;
        if (cachedData == null) {
            cartWidgetConfig2 = new CartWidgetConfig();
            hashMap.put(cartWidgetConfig, new io.realm.internal.z_2<>(i, cartWidgetConfig2));
        } else if (i >= cachedData.a) {
            return (CartWidgetConfig) cachedData.b;
        } else {
            cartWidgetConfig2 = (CartWidgetConfig) cachedData.b;
            cachedData.a = i;
        }
        x_2 sourceRealm = (x_2) (d) ((io.realm.internal.A_2) cartWidgetConfig).m1().realm;
        cartWidgetConfig2.setShowOnlyEmptyState(cartWidgetConfig.getShowOnlyEmptyState());
        return cartWidgetConfig2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact class must match, so a plain CartWidgetConfig never equals a proxy.
        if (obj == null || m0_2.class != obj.getClass()) {
            return false;
        }
        m0_2 other = (m0_2) obj;
        d realm = (d) this.c.realm;
        d otherRealm = (d) other.c.realm;
        String str = realm.c.c;
        String str2 = otherRealm.c.c;
        if (str == null ? str2 != null : !str.equals(str2)) {
            return false;
        }
        if (realm.B() != otherRealm.B() || !realm.e.getVersionID().equals(otherRealm.e.getVersionID())) {
            return false;
        }
        String n = ((io.realm.internal.C_2) this.c.row).getTable().n();
        String n2 = ((io.realm.internal.C_2) other.c.row).getTable().n();
        if (n == null ? n2 != null : !n.equals(n2)) {
            return false;
        }
        return ((io.realm.internal.C_2) this.c.row).getObjectKey() == ((io.realm.internal.C_2) other.c.row).getObjectKey();
    }

    @Override
    public final int hashCode() {
        ObjectProxyState<CartWidgetConfig> state = this.c;
        String str = ((d) state.realm).c.c;
        String n = ((io.realm.internal.C_2) state.row).getTable().n();
        long objectKey = ((io.realm.internal.C_2) this.c.row).getObjectKey();
        // Combines c.c, the table name and the object key with factor 31; with both strings null
        // and key 5 this gives ((0 + 527) * 31 + 0) * 31 + 5 = 506452.
        return (((((str != null ? str.hashCode() : 0) + 527) * 31) + (n != null ? n.hashCode() : 0)) * 31) + ((int) (objectKey ^ (objectKey >>> 32)));
    }

    @Override
    public final boolean getShowOnlyEmptyState() {
        ((d) this.c.realm).d();
        return ((io.realm.internal.C_2) this.c.row).getBoolean(this.b.e);
    }

    @Override
    public final ObjectProxyState<CartWidgetConfig> m1() {
        return this.c;
    }

    @Override
    public final void s0() {
        // The state is set up once; later calls keep the existing state.
        if (this.c != null) {
            return;
        }
        c context = d.h.get();
        this.b = (l0_2) context.c;
        ObjectProxyState<CartWidgetConfig> state = new ObjectProxyState<>();
        this.c = state;
        state.realm = context.a;
        state.row = context.b;
        state.acceptDefaultValue = context.d;
        state.excludedFields = context.e;
    }

    @Override
    public final void setShowOnlyEmptyState(boolean value) {
        io.realm.internal.C_2 objectKey;
        ObjectProxyState<CartWidgetConfig> state = this.c;
        if (!state.underConstruction) {
            ((d) state.realm).d();
            ((io.realm.internal.C_2) this.c.row).setBoolean(this.b.e, value);
            return;
        }
        // While the object is being constructed, the value is only written as a default when allowed
        objectKey = (io.realm.internal.C_2) state.row;
        if (state.acceptDefaultValue) {
            objectKey.getTable().w(this.b.e, objectKey.getObjectKey(), value);
        }
    }

    @Override
    public final String toString() {
        // An invalid object prints a placeholder without reading its row.
        if (!S_2.S1(this)) {
            return "Invalid object";
        }
        StringBuilder sb = new StringBuilder("CartWidgetConfig = proxy[");
        sb.append("{showOnlyEmptyState:");
        sb.append(getShowOnlyEmptyState());
        sb.append("}]");
        return sb.toString();
    }

    static {
        long[] computedProperties = new long[0];
        // The schema lists one persisted boolean property and no computed ones.
        long[] persistedProperties = {Property.nativeCreatePersistedProperty("showOnlyEmptyState", "",
                Property.a(RealmFieldType.BOOLEAN, true), false, false)};
        OsObjectSchemaInfo schemaInfo = new OsObjectSchemaInfo("", "CartWidgetConfig", false);
        OsObjectSchemaInfo.a(schemaInfo.a, persistedProperties, computedProperties);
        d_2 = schemaInfo;
    }
}
