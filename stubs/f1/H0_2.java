// Stand-in for ExoPlayer's Timeline.Period: the period's uid and window index.
package f1;

public final class H0_2 {
    public Object b;
    public int c;
}
