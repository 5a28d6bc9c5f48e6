// Stand-in for ExoPlayer's MediaPeriodQueueTracker: the queue, the playing, reading and current periods, and their timelines.
package f1;

import java.util.LinkedHashMap;
import java.util.Map;

import J1.s_2;

public final class MediaPeriodQueueTracker {
    public d2.W_2 b_2 = d2.F_2.n(new d2.W_2());
    public s_2 d_2;
    public s_2 e;
    public s_2 f;
    public H0_2 a_4 = new H0_2();
    public final Map<s_2, Object> timelines = new LinkedHashMap<>();

    public void C(Object timeline) {
        timelines.clear();
        for (Object period : b_2) timelines.put((s_2) period, timeline);
        for (s_2 period : new s_2[] {e, f, d_2}) {
            if (period != null) timelines.put(period, timeline);
        }
    }
}
