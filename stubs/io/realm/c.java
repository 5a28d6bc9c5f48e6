// Stand-in for Realm's BaseRealm.RealmObjectContext: what a proxy under construction reads in s0().
package io.realm;

import io.realm.internal.C_2;

import java.util.List;

public final class c {
    public d a;
    public C_2 b;
    public Object c;
    public boolean d;
    public List<String> e;

    public void b(d realm, C_2 row, Object columnInfo, boolean acceptDefaultValue, List<String> excludedFields) {
        this.a = realm;
        this.b = row;
        this.c = columnInfo;
        this.d = acceptDefaultValue;
        this.e = excludedFields;
    }

    public void a() {
        this.a = null;
        this.b = null;
        this.c = null;
        this.d = false;
        this.e = null;
    }
}
