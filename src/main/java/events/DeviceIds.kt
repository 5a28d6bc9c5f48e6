/*
 * Returns the install id stored under one preference key. On the first call it creates the id as
 * XZ plus a random UUID and stores it.
 */
package events

import android.content.Context
import java.util.UUID

/** The anonymous id of this install, made once and kept in the event preferences. */
object DeviceIds {
    private const val PREFS = "com.facebook.sdk.appEventPreferences"
    private const val KEY = "anonymousAppDeviceGUID"

    @JvmStatic
    @Synchronized
    fun anonymousId(ctx: Context): String {
        // Synchronized, so two first calls cannot each create and store a different id.
        val prefs = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        prefs.getString(KEY, null)?.let { return it }
        val id = "XZ" + UUID.randomUUID()
        prefs.edit().putString(KEY, id).apply()
        return id
    }
}
