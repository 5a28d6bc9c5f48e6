// Stand-in for ExoPlayer's player-released analytics event (flag 1028).
package playback;

import f1.AnalyticsCollector;

public final class ReleaseEventListener implements AnalyticsCollector.Event {
    private final AnalyticsCollector.EventTime eventTime;

    public ReleaseEventListener(AnalyticsCollector.EventTime eventTime) {
        this.eventTime = eventTime;
    }

    @Override
    public void invoke(AnalyticsCollector.Listener listener) {
        listener.onEvent(eventTime, 1028);
    }
}
