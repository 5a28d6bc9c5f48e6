package events;

/** Asks the tab-bar home to open its default tab. */
public final class SelectDefaultMenuEvent {
}
