package events;

/** The stored menu changed. */
public final class MenuChangedEvent {
}
