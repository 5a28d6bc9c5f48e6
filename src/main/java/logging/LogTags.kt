/*
 * take returns this thread's pending tag, or null, and clears it; other threads are not affected.
 */
package logging

/** The tag for the next log line on this thread, used once. */
object LogTags {
    private val next = ThreadLocal<String?>()

    @JvmStatic
    fun tag(tag: String) {
        next.set(tag)
    }

    @JvmStatic
    fun take(): String? = next.get().also { next.remove() }
}
