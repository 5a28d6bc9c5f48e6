// Stand-in for ExoPlayer's event dispatcher state: the window index b and media period id c.
package F3;

public final class l_2 {
    public final int b;
    public final Object c;

    public l_2(int windowIndex, Object mediaPeriodId) {
        this.b = windowIndex;
        this.c = mediaPeriodId;
    }
}
