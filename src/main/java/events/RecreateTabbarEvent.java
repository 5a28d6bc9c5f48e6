package events;

/** Asks the tab-bar home to rebuild its tabs from the stored menu. */
public final class RecreateTabbarEvent {
}
