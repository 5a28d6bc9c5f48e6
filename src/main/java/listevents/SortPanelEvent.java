/*
 * An immutable message: source and sortData are final and set once, so receivers read exactly what
 * the sender built.
 */
package listevents;

import org.json.JSONObject;

/** Opens or closes the sort panel of the list; source is CATEGORY, SEARCH or FILTER. */
public final class SortPanelEvent {

    public final String source;

    /** The sort options of a FILTER source, as SortOptionParser reads them. */
    public final JSONObject sortData;

    public SortPanelEvent(String source, JSONObject sortData) {
        this.source = source;
        this.sortData = sortData;
    }
}
