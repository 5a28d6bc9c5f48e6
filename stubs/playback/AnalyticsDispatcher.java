// Stand-in for ExoPlayer's analytics collector under the names the app's release path uses.
package playback;

import f1.AnalyticsCollector;

public final class AnalyticsDispatcher extends AnalyticsCollector {
    public AnalyticsDispatcher(f1.Player player) {
        super(player);
    }

    public EventTime currentEventTime() {
        return P();
    }

    public void sendEvent(EventTime eventTime, int eventFlag, Event event) {
        Q(eventTime, eventFlag, event);
    }
}
