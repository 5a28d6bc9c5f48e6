// Stand-in for Realm's ProxyState, the store state of a proxied model object: its realm, its row and whether it is still being constructed.
package io.realm;

import io.realm.internal.Row;

import java.util.List;

public final class ProxyState<E> {
    public BaseRealm realm;
    public Row row;
    public boolean acceptDefaultValue;
    public List<String> excludedFields;
    /** True until the proxy's constructor has run; setters then write defaults only when accepted. */
    public boolean underConstruction = true;

    public void finishConstruction() {
        underConstruction = false;
    }
}
