// Stand-in for ExoPlayer's input-format-changed analytics events: the new format and the decoder reuse evaluation.
package f1;

public class InputFormatEvent implements AnalyticsCollector.Event {
    private final AnalyticsCollector.EventTime eventTime;
    private final int eventFlag;
    private final K_2 format;
    private final j1.h evaluation;

    protected InputFormatEvent(AnalyticsCollector.EventTime eventTime, int eventFlag, K_2 format, j1.h evaluation) {
        this.eventTime = eventTime;
        this.eventFlag = eventFlag;
        this.format = format;
        this.evaluation = evaluation;
    }

    @Override
    public void invoke(AnalyticsCollector.Listener listener) {
        listener.onEvent(eventTime, eventFlag, format, evaluation);
    }
}
