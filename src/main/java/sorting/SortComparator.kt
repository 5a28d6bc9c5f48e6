/*
 * Comparator that accepts only mode 21 and throws IllegalArgumentException otherwise; every item
 * must be a SearchFilter or null, or the cast throws.
 */
package sorting

import com.belrito.base.model.SearchFilter

/** Orders list items by the rule its mode names; mode 21 orders search filters by title, ignoring case, untitled last. */
class SortComparator(private val mode: Int) : Comparator<Any?> {
    init {
        require(mode == FILTER_TITLE) { "Unknown sort mode $mode" }
    }

    override fun compare(a: Any?, b: Any?): Int {
        val first = (a as SearchFilter?)?.getTitle()
        val second = (b as SearchFilter?)?.getTitle()
        return when {
            // Null items and null titles sort after titled ones; e.g. apple, null, Banana sorts to
            // apple, Banana, null.
            first == null -> if (second == null) 0 else 1
            second == null -> -1
            else -> first.compareTo(second, ignoreCase = true)
        }
    }

    private companion object {
        const val FILTER_TITLE = 21
    }
}
