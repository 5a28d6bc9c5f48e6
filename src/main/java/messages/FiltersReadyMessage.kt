package messages

/** Posted on the event bus once the search filters are loaded. */
class FiltersReadyMessage
