// Stand-in for the ExoPlayer lambda that hands a new media period queue to the analytics collector c.
package f1;

public final class d0_2 {
    public final AnalyticsCollector c;

    public d0_2(AnalyticsCollector collector) {
        this.c = collector;
    }
}
