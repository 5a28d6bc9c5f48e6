package events

import attribution.AttributionIds

/** Events of one key waiting to be sent; beyond 1000 pending events new ones are counted as skipped. */
class EventTracker(val attributionIds: AttributionIds, val anonymousId: String) {
    val pending = ArrayList<LoggedEvent>()
    var skipped = 0
        private set

    @Synchronized
    fun addEvent(event: LoggedEvent) {
        if (pending.size >= MAX_PENDING) {
            skipped++
        } else {
            pending.add(event)
        }
    }

    companion object {
        const val MAX_PENDING = 1000
    }
}
