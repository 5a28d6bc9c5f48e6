// Stand-in for ExoPlayer's MediaPeriodId: the uid of the period it belongs to.
package J1;

public final class s_2 {
    public final Object a;

    public s_2(Object periodUid) {
        this.a = periodUid;
    }
}
