/*
 * Gathers the visited array's string elements in order, then in onEnd stores them as a new array
 * on the HeaderReader that the ValueSource supplies.
 */
package metadata

import provider.ValueSource
import visitors.ArrayVisitor

/** Collects the strings of the "d1" (slot 0) or "d2" (slot 1) array into the source's HeaderReader. */
class ArrayReader(private val source: ValueSource, private val slot: Int) : ArrayVisitor {
    private val strings = ArrayList<String>()

    override fun add(value: Any?) {
        // Null and non-string elements are dropped, not counted.
        if (value is String) strings.add(value)
    }

    override fun onEnd() {
        val header = source.get() as HeaderReader
        // Any slot other than 0 writes data2, not only slot 1.
        if (slot == 0) header.data1 = strings.toTypedArray() else header.data2 = strings.toTypedArray()
    }
}
