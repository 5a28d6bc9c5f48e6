/*
 * Immutable event carrying the title to show and the keepTitle flag for a newly stacked screen.
 */
package events;

/** A screen was stacked: show its title and the back button. */
public final class BackTitleEvent {
    public final String title;
    public final boolean keepTitle;

    public BackTitleEvent(String title, boolean keepTitle) {
        this.title = title;
        this.keepTitle = keepTitle;
    }
}
