// Stand-in for the Storefront SDK's GraphResponse: data (a), error messages (b) and whether there are errors (c).
package x4;

import java.util.List;

public final class GraphResponse {
    public final AbstractResponse a;
    public final List<String> b;
    public final boolean c;

    public GraphResponse(AbstractResponse data, List<String> errors) {
        this.a = data;
        this.b = errors;
        this.c = !errors.isEmpty();
    }

    @Override
    public String toString() {
        return c ? "errors " + b : String.valueOf(a);
    }
}
