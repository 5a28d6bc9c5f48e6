/*
 * Callers pass each element to add in order, then call onEnd.
 */
package visitors

/** Receives the elements of an array argument, then its end. */
interface ArrayVisitor {
    fun add(value: Any?)

    fun onEnd()
}
