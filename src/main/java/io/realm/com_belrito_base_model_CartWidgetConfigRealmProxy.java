/*
 * Backs a CartWidgetConfig stored in Realm: its one boolean, showOnlyEmptyState, is read from and
 * written to a database row instead of a Java field. copyOrUpdate inserts an object as a new row
 * and creates a proxy for it. It passes the realm, row and column keys through a thread-local
 * context, which realm$injectObjectContext reads into proxyState. createDetachedCopy goes the
 * other way, into a plain object. equals, hashCode and toString depend on the row rather than on
 * field values, and the static schema describes the single persisted property.
 */
package io.realm;

import com.belrito.base.model.CartWidgetConfig;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

public final class com_belrito_base_model_CartWidgetConfigRealmProxy extends CartWidgetConfig implements RealmObjectProxy {
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;
    /**
     * Holds the column key for showOnlyEmptyState; it is set from the thread-local context, not
     * from createColumnInfo.
     */
    public CartWidgetConfigColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs. After that it holds the realm, the row and
     * whether defaults may be written during construction.
     */
    public ProxyState<CartWidgetConfig> proxyState;

    /**
     * proxyState must already be set when this body runs. finishConstruction ends the phase in
     * which setShowOnlyEmptyState writes only defaults.
     */
    public com_belrito_base_model_CartWidgetConfigRealmProxy() {
        proxyState.finishConstruction();
    }

    /**
     * Maps the showOnlyEmptyState field to the column of the same name in the CartWidgetConfig
     * schema and records its key.
     */
    public static CartWidgetConfigColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        CartWidgetConfigColumnInfo columnInfo = new CartWidgetConfigColumnInfo(1, true);
        OsObjectSchemaInfo schemaInfo = osSchemaInfo.getObjectSchemaInfo("CartWidgetConfig");
        columnInfo.showOnlyEmptyStateColKey = columnInfo.addColumnDetails("showOnlyEmptyState", "showOnlyEmptyState", schemaInfo);
        return columnInfo;
    }

    /**
     * Makes cartWidgetConfig managed by realm. An object from another thread is refused. Anything
     * not already in this realm file, frozen objects included, becomes a new row. set is handed to
     * OsObjectBuilder as it is.
     */
    public static CartWidgetConfig copyOrUpdate(Realm realm, CartWidgetConfigColumnInfo columnInfo, CartWidgetConfig cartWidgetConfig, HashMap<RealmModel, RealmObjectProxy> hashMap, Set set) {
        // An object already managed by this Realm is returned as it is
        if (cartWidgetConfig instanceof RealmObjectProxy && !RealmObject.isFrozen(cartWidgetConfig)) {
            RealmObjectProxy managedProxy = (RealmObjectProxy) cartWidgetConfig;
            if ((BaseRealm) managedProxy.realmGet$proxyState().realm != null) {
                BaseRealm otherRealm = (BaseRealm) managedProxy.realmGet$proxyState().realm;
                // Proxies are tied to their thread, so the thread check comes before the path
                // comparison.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // When the paths differ, the managed object falls through and is copied as a new
                // row.
                if (otherRealm.configuration.path.equals(realm.configuration.path)) {
                    return cartWidgetConfig;
                }
            }
        }
        ThreadLocal<BaseRealm.RealmObjectContext> threadLocal = BaseRealm.objectContext;
        BaseRealm.RealmObjectContext context = threadLocal.get();
        // hashMap holds copies already made in this operation, so an object reached twice yields
        // one row.
        RealmObjectProxy cachedProxy = hashMap.get(cartWidgetConfig);
        if (cachedProxy != null) {
            return (CartWidgetConfig) cachedProxy;
        }
        cachedProxy = hashMap.get(cartWidgetConfig);
        if (cachedProxy != null) {
            return (CartWidgetConfig) cachedProxy;
        }
        Table table = realm.schema.getTable(CartWidgetConfig.class);
        OsObjectBuilder osObjectBuilder = new OsObjectBuilder(table, set);
        // The value is read through the source's getter, so a managed source from another file is
        // read from its own row.
        osObjectBuilder.addBoolean(columnInfo.showOnlyEmptyStateColKey, Boolean.valueOf(cartWidgetConfig.getShowOnlyEmptyState()));
        // The row exists from this point on; the proxy created below only wraps it.
        UncheckedRow row = osObjectBuilder.createNewObject();
        BaseRealm.RealmObjectContext objectContext = threadLocal.get();
        // set fills the thread-local context that realm$injectObjectContext reads when the proxy state
        // is set up, so it must run before the proxy is created; clear() is called only once the proxy exists.
        objectContext.set(realm, row, realm.schema.getColumnInfo(CartWidgetConfig.class), false, Collections.emptyList());
        com_belrito_base_model_CartWidgetConfigRealmProxy proxy = new com_belrito_base_model_CartWidgetConfigRealmProxy();
        objectContext.clear();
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
    public static CartWidgetConfig createDetachedCopy(CartWidgetConfig cartWidgetConfig, int i, HashMap<RealmModel, RealmObjectProxy.CacheData<RealmModel>> hashMap) {
        // A null source gives null.
        if (i > Integer.MAX_VALUE || cartWidgetConfig == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedData = hashMap.get(cartWidgetConfig);
        CartWidgetConfig cartWidgetConfig2;
        if (cachedData == null) {
            cartWidgetConfig2 = new CartWidgetConfig();
            // The copy is recorded before its field is set, so a source reached again during the
            // same copy gets this object.
            hashMap.put(cartWidgetConfig, new RealmObjectProxy.CacheData<>(i, cartWidgetConfig2));
        } else if (i >= cachedData.minDepth) {
            return (CartWidgetConfig) cachedData.object;
        } else {
            cartWidgetConfig2 = (CartWidgetConfig) cachedData.object;
            cachedData.minDepth = i;
        }
        Realm sourceRealm = (Realm) (BaseRealm) ((RealmObjectProxy) cartWidgetConfig).realmGet$proxyState().realm;
        // The getter reads the source's row once, so later changes to that row do not reach this
        // plain copy.
        cartWidgetConfig2.setShowOnlyEmptyState(cartWidgetConfig.getShowOnlyEmptyState());
        return cartWidgetConfig2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact class must match, so a plain CartWidgetConfig never equals a proxy.
        if (obj == null || com_belrito_base_model_CartWidgetConfigRealmProxy.class != obj.getClass()) {
            return false;
        }
        com_belrito_base_model_CartWidgetConfigRealmProxy other = (com_belrito_base_model_CartWidgetConfigRealmProxy) obj;
        // Two proxies must share the realm path, the frozen state and the version, so the same row
        // seen at two versions is not equal.
        BaseRealm realm = (BaseRealm) this.proxyState.realm;
        BaseRealm otherRealm = (BaseRealm) other.proxyState.realm;
        String str = realm.configuration.path;
        String str2 = otherRealm.configuration.path;
        if (str == null ? str2 != null : !str.equals(str2)) {
            return false;
        }
        if (realm.isFrozen() != otherRealm.isFrozen() || !realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }
        // After that, the table must be the same and so must the object key within it.
        String n = ((Row) this.proxyState.row).getTable().getName();
        String n2 = ((Row) other.proxyState.row).getTable().getName();
        if (n == null ? n2 != null : !n.equals(n2)) {
            return false;
        }
        return ((Row) this.proxyState.row).getObjectKey() == ((Row) other.proxyState.row).getObjectKey();
    }

    @Override
    public final int hashCode() {
        // Version and frozen state are left out of the hash. Proxies that are equal under equals
        // therefore always hash alike, while proxies of one row at different versions share a hash
        // but are unequal.
        ProxyState<CartWidgetConfig> state = this.proxyState;
        String str = ((BaseRealm) state.realm).configuration.path;
        String n = ((Row) state.row).getTable().getName();
        long objectKey = ((Row) this.proxyState.row).getObjectKey();
        // Combines the realm's path, the table name and the object key with factor 31; with both strings null
        // and key 5 this gives ((0 + 527) * 31 + 0) * 31 + 5 = 506452.
        return (((((str != null ? str.hashCode() : 0) + 527) * 31) + (n != null ? n.hashCode() : 0)) * 31) + ((int) (objectKey ^ (objectKey >>> 32)));
    }

    /**
     * The realm is checked before each read, and the value comes from the row; nothing is cached
     * in this object.
     */
    @Override
    public final boolean getShowOnlyEmptyState() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return ((Row) this.proxyState.row).getBoolean(this.columnInfo.showOnlyEmptyStateColKey);
    }

    @Override
    public final ProxyState<CartWidgetConfig> realmGet$proxyState() {
        return this.proxyState;
    }

    @Override
    public final void realm$injectObjectContext() {
        // The state is set up once; later calls keep the existing state.
        if (this.proxyState != null) {
            return;
        }
        // The context is the one copyOrUpdate filled on this thread just before creating the
        // proxy.
        BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (CartWidgetConfigColumnInfo) context.columnInfo;
        ProxyState<CartWidgetConfig> state = new ProxyState<>();
        this.proxyState = state;
        state.realm = context.realm;
        state.row = context.row;
        state.acceptDefaultValue = context.acceptDefaultValue;
        state.excludedFields = context.excludedFields;
    }

    @Override
    public final void setShowOnlyEmptyState(boolean value) {
        Row objectKey;
        ProxyState<CartWidgetConfig> state = this.proxyState;
        // Once construction has finished, writes go straight to the row after the realm check.
        if (!state.underConstruction) {
            ((BaseRealm) state.realm).checkIfValid();
            ((Row) this.proxyState.row).setBoolean(this.columnInfo.showOnlyEmptyStateColKey, value);
            return;
        }
        // While the object is being constructed, the value is only written as a default when allowed
        objectKey = (Row) state.row;
        // When defaults are not accepted, the value is dropped during construction.
        if (state.acceptDefaultValue) {
            objectKey.getTable().setBoolean(this.columnInfo.showOnlyEmptyStateColKey, objectKey.getObjectKey(), value);
        }
    }

    @Override
    public final String toString() {
        // An invalid object prints a placeholder without reading its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // A valid proxy prints, for example, CartWidgetConfig = proxy[{showOnlyEmptyState:true}].
        StringBuilder sb = new StringBuilder("CartWidgetConfig = proxy[");
        sb.append("{showOnlyEmptyState:");
        sb.append(getShowOnlyEmptyState());
        sb.append("}]");
        return sb.toString();
    }

    static {
        // The class has no computed properties, so an empty array is passed.
        long[] computedProperties = new long[0];
        // The schema lists one persisted boolean property and no computed ones.
        long[] persistedProperties = {Property.nativeCreatePersistedProperty("showOnlyEmptyState", "",
                Property.convertFromRealmFieldType(RealmFieldType.BOOLEAN, true), false, false)};
        // The schema object is named CartWidgetConfig, the same name that createColumnInfo looks
        // up.
        OsObjectSchemaInfo schemaInfo = new OsObjectSchemaInfo("", "CartWidgetConfig", false);
        OsObjectSchemaInfo.nativeAddProperties(schemaInfo.nativePtr, persistedProperties, computedProperties);
        // Built once when the class loads and shared by every proxy.
        expectedObjectSchemaInfo = schemaInfo;
    }
}
