/*
 * Collects event strings under one lock and, on flush, records them as one batch tagged with its
 * cause.
 */
package appevents

/** App events waiting to be sent; a flush hands all of them on at once, tagged with its cause. */
object EventQueue {
    private val pending = ArrayList<String>()
    val flushes = ArrayList<Pair<FlushCause, List<String>>>()

    @JvmStatic
    @Synchronized
    fun add(event: String) {
        pending.add(event)
    }

    @JvmStatic
    @Synchronized
    fun flush(reason: FlushCause) {
        if (pending.isEmpty()) return
        // An empty queue records no batch. The copy is taken before clearing, so the recorded
        // batch keeps its events.
        flushes.add(reason to ArrayList(pending))
        pending.clear()
    }
}
