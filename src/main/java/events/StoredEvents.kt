package events

/** Events read back from storage, grouped by key. */
class StoredEvents(val eventsByKey: Map<EventKey, List<LoggedEvent>> = emptyMap())
