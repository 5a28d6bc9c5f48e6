/*
 * Each new callback adds itself to its owner's synchronized pending set while it is constructed,
 * so the owner sees callbacks in creation order.
 */
package dispatch

/** A payload to deliver to its listener once; the owner lists the callbacks not yet delivered. */
class PendingCallback(val owner: Owner, val listener: Listener?, val payload: Any?) {
    var completed = false

    init {
        owner.pending.add(this)
    }

    class Owner {
        /**
         * LinkedHashSet keeps insertion order; the wrapper synchronizes single calls, but
         * iterating it still needs the set's own lock.
         */
        val pending: MutableSet<PendingCallback> = java.util.Collections.synchronizedSet(LinkedHashSet())
    }

    fun interface Listener {
        fun onDone(payload: Any?)
    }
}
