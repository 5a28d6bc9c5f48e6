/*
 * Process-wide insertion-ordered map; put is synchronized, and replacing a key keeps its original
 * position.
 */
package tags

/** Push tags set on this device, by key; the last value put for a key wins. */
object TagStore {
    private val tags = LinkedHashMap<String, String>()

    @JvmStatic
    @Synchronized
    fun put(key: String, value: String) {
        tags[key] = value
    }
}
