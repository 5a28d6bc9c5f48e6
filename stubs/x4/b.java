// Stand-in for the Storefront SDK's GraphCallResult.Success: holds the answer.
package x4;

public final class b extends c {
    public final GraphResponse a;

    public b(GraphResponse response) {
        this.a = response;
    }
}
