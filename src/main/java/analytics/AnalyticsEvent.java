/*
 * Plain holder for one event; sendEvent reads it and needs action to be non-null.
 */
package analytics;

/** One analytics event hit: its action, category, label and value. */
public final class AnalyticsEvent {
    public String action;
    public String category;
    public String label;
    public Long value;
}
