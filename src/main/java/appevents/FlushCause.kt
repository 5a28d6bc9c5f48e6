package appevents

/** Why the app-event queue is flushed. */
enum class FlushCause { EXPLICIT, TIMER, EVENT_THRESHOLD }
