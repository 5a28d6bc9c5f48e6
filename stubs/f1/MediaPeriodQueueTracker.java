// Stand-in for ExoPlayer's MediaPeriodQueueTracker: the queue and the playing, reading and current periods.
package f1;

import J1.s_2;

public final class MediaPeriodQueueTracker {
    public d2.W_2 b_2 = d2.F_2.n(new d2.W_2());
    public s_2 d_2;
    public s_2 e;
    public s_2 f;
    public H0_2 a_4 = new H0_2();

    /** A new timeline: nothing here keeps timelines. */
    public void C(Object timeline) {
    }
}
