// Stand-in for ExoPlayer's forwarding event listener: c_2 is the media source list it forwards for.
package X5;

public final class h {
    public final Object c_2;

    public h(Object mediaSourceList) {
        this.c_2 = mediaSourceList;
    }
}
