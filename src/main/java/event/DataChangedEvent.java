package event;

/** Posted after the shop's data was reloaded (a currency or store change), so screens refresh. */
public final class DataChangedEvent {
}
