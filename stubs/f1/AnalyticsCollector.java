// Stand-in for ExoPlayer's DefaultAnalyticsCollector: stamps events with an EventTime and sends them to its listeners.
package f1;

import java.util.ArrayList;
import java.util.List;

import J1.n_2;
import J1.s_2;
import J1.y_2;

public class AnalyticsCollector implements y_2 {
    public final Player g;
    public final MediaPeriodQueueTracker d = new MediaPeriodQueueTracker();
    public final ListenerSet listeners = new ListenerSet();

    public AnalyticsCollector(Player player) {
        this.g = player;
    }

    /**
     * Returns a blank EventTime; ExoPlayer builds one from the player's current timeline and media
     * period.
     */
    public EventTime P() {
        return new EventTime();
    }

    /**
     * Ignores eventTime and eventFlag; ExoPlayer's collector records the event time under its flag
     * before sending.
     */
    public void Q(EventTime eventTime, int eventFlag, Event event) {
        listeners.send(event);
    }

    @Override
    public void A(int windowIndex, s_2 mediaPeriodId, n_2 mediaLoadData) {
        EventTime eventTime = new EventTime();
        Q(eventTime, 1004, l -> l.onEvent(eventTime, 1004, mediaLoadData));
    }

    @Override
    public void E(int windowIndex, s_2 mediaPeriodId, Exception error) {
        EventTime eventTime = new EventTime();
        Q(eventTime, 1024, l -> l.onEvent(eventTime, 1024, error));
    }

    /** When and where an event happened; nothing here reads it. */
    public static final class EventTime {
    }

    public interface Listener {
        void onEvent(EventTime eventTime, int eventFlag, Object... data);
    }

    public interface Event {
        void invoke(Listener listener);
    }

    public static final class ListenerSet {
        private final List<Listener> listeners = new ArrayList<>();

        public synchronized void send(Event event) {
            for (Listener listener : new ArrayList<>(listeners)) event.invoke(listener);
        }

        public synchronized void release() {
            listeners.clear();
        }
    }
}
