/*
 * Holds a Branch event with its content items and description; log appends it to one shared list.
 */
package branchevents

import android.content.Context
import io.branch.indexing.BranchUniversalObject

/** A Branch event with its content items and description; log() records it as sent, there being no Branch server here. */
class TrackedEvent(val event: StandardEvent) {
    val contentItems: MutableList<BranchUniversalObject> = ArrayList()
    private var text: String? = null
    val description: String? get() = text

    fun setDescription(description: String): TrackedEvent {
        text = description
        return this
    }

    fun log(context: Context): Boolean {
        // Appends under the list's own lock, so concurrent calls cannot corrupt it; it always
        // reports true.
        synchronized(logged) { logged.add(this) }
        return true
    }

    companion object {
        @JvmField
        val logged = ArrayList<TrackedEvent>()
    }
}
