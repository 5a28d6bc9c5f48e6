// Stand-in for ExoPlayer's video-input-format-changed analytics event (flag 1017).
package f1;

public final class T_2 extends InputFormatEvent {
    public T_2(AnalyticsCollector.EventTime eventTime, K_2 format, j1.h evaluation) {
        super(eventTime, 1017, format, evaluation);
    }
}
