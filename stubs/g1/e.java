// Stand-in for ExoPlayer's audio-input-format-changed analytics event (flag 1009).
package g1;

import f1.AnalyticsCollector;
import f1.InputFormatEvent;

public final class e extends InputFormatEvent {
    public e(AnalyticsCollector.EventTime eventTime, f1.K_2 format, j1.h evaluation) {
        super(eventTime, 1009, format, evaluation);
    }
}
