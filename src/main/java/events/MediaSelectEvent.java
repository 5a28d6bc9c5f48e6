/*
 * Immutable event holding the URL of the media the product page should show.
 */
package events;

/** Asks the product page to show the media with this URL (the selected variant's image). */
public final class MediaSelectEvent {
    public final String url;

    public MediaSelectEvent(String url) {
        this.url = url;
    }
}
