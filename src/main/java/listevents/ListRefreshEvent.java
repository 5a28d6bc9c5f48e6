package listevents;

/** Asks the product list on screen to rebuild its sort list and load again from the first page. */
public final class ListRefreshEvent {
}
