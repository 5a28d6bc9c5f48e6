/*
 * Collects logged events in a list under the instance lock. addEvent silently drops events once
 * 1000 are pending, so the list never grows past MAX_PENDING.
 */
package events

import attribution.AttributionIds

/** Events of one key waiting to be sent; beyond 1000 pending events new ones are dropped. */
class EventTracker(val attributionIds: AttributionIds, val anonymousId: String) {
    val pending = ArrayList<LoggedEvent>()

    @Synchronized
    fun addEvent(event: LoggedEvent) {
        if (pending.size < MAX_PENDING) {
            pending.add(event)
        }
    }

    companion object {
        const val MAX_PENDING = 1000
    }
}
