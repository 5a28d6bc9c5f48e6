/*
 * Each call consumes this thread's pending LogTags tag, so a tag set once covers only the next
 * debug or warn line.
 */
package logs

import android.util.Log
import logging.LogTags

/** Logs under the tag set through LogTags, else "Logger". */
object Logger {
    @JvmStatic
    @JvmOverloads
    fun debug(message: String = "") {
        Log.d(LogTags.take() ?: "Logger", message)
    }

    @JvmStatic
    @JvmOverloads
    fun warn(message: String = "") {
        Log.w(LogTags.take() ?: "Logger", message)
    }
}
