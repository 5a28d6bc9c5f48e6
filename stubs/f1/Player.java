// Stand-in for ExoPlayer's player: its analytics collector r, current timeline and current period uid.
package f1;

public class Player {
    public final AnalyticsCollector r = new AnalyticsCollector(this);
    public Object timeline;
    public Object currentPeriodUid;

    public Object F0() {
        return timeline;
    }
}
