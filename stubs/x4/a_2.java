// Stand-in for the Storefront SDK's GraphCallResult.Failure: holds the error.
package x4;

public final class a_2 extends c {
    public final Exception a;

    public a_2(Exception error) {
        this.a = error;
    }

    @Override
    public String toString() {
        return "Failure(" + a + ")";
    }
}
