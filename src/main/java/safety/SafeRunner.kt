/*
 * Process-wide set of disabled classes: callers check isDisabled before work and report failures
 * through handleThrowable, both synchronized on this object, and a class is never re-enabled.
 */
package safety

import android.util.Log

/** Crash shield: a class whose work threw once is disabled, so its later work is skipped. */
object SafeRunner {
    private val disabled = HashSet<Class<*>>()

    @JvmStatic
    @Synchronized
    fun isDisabled(type: Class<*>): Boolean = type in disabled

    @JvmStatic
    @Synchronized
    fun handleThrowable(type: Class<*>, error: Throwable) {
        disabled.add(type)
        Log.w("SafeRunner", "Disabled ${type.name} after an error", error)
    }
}
