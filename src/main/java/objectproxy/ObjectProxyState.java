// The store state of a proxied model object: its realm, its row and whether it is still being constructed.
package objectproxy;

import io.realm.d;
import io.realm.internal.C_2;

import java.util.List;

public final class ObjectProxyState<E> {
    public d realm;
    public C_2 row;
    public boolean acceptDefaultValue;
    public List<String> excludedFields;
    /** True until the proxy's constructor has run; setters then write defaults only when accepted. */
    public boolean underConstruction = true;

    public void finishConstruction() {
        underConstruction = false;
    }
}
