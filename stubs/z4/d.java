// Stand-in for the Storefront SDK's ID: a global id string such as gid://shopify/Product/1.
package z4;

public final class d {
    public final String a;

    public d(String id) {
        this.a = id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof d && String.valueOf(a).equals(String.valueOf(((d) o).a));
    }

    @Override
    public int hashCode() {
        return String.valueOf(a).hashCode();
    }

    @Override
    public String toString() {
        return a;
    }
}
