/*
 * Immutable event carrying only the new toolbar title.
 */
package events;

/** Shows a new toolbar title, keeping the old one in the history. */
public final class TitleEvent {
    public final String title;

    public TitleEvent(String title) {
        this.title = title;
    }
}
