/*
 * Immutable event payload holding one suggestion string, which may be null.
 */
package searchevents;

/** The search engine's "did you mean" text for a search without results, or null. */
public final class SearchSuggestionEvent {

    public final String suggestion;

    public SearchSuggestionEvent(String suggestion) {
        this.suggestion = suggestion;
    }
}
