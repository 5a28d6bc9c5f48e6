/*
 * Gathers the attribution id and the tracking limit from a content provider, when one is
 * installed, together with the device's ANDROID_ID, and caches the result for an hour. Calls are
 * synchronized, so the cached value and its timestamp are always read and written together.
 */
package attribution

import android.content.Context
import android.net.Uri
import android.provider.Settings
import android.util.Log

/** Reads the attribution identifiers from the attribution provider and the device settings; kept for an hour. */
object AttributionLookup {
    private val PROVIDER = Uri.parse("content://com.facebook.katana.provider.AttributionIdProvider")
    private const val CACHE_MS = 3600_000L
    private var cached: AttributionIds? = null
    private var fetchedAt = 0L

    /** Null only when reading failed. */
    @JvmStatic
    @Synchronized
    fun fetch(ctx: Context): AttributionIds? {
        val now = System.currentTimeMillis()
        // A cached result younger than 3,600,000 ms (60 minutes) is returned without a new query.
        // A failed read is never cached, so the next call tries again.
        cached?.let { if (now - fetchedAt < CACHE_MS) return it }
        return try {
            var attributionId: String? = null
            var limited = false
            // Without the provider the attribution id stays null and tracking counts as not
            // limited, but the result is still cached.
            if (ctx.packageManager.resolveContentProvider(PROVIDER.authority!!, 0) != null) {
                ctx.contentResolver.query(PROVIDER, arrayOf("aid", "limit_tracking"), null, null, null)?.use { c ->
                    if (c.moveToFirst()) {
                        attributionId = c.getString(0)
                        // toBoolean yields true only for "true" in any letter case; any other
                        // text, or a null column, gives false.
                        limited = c.getString(1).toBoolean()
                    }
                }
            }
            val androidId = Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID)
            AttributionIds(attributionId, androidId, limited).also { cached = it; fetchedAt = now }
        } catch (e: Exception) {
            Log.d("AttributionLookup", "Could not read attribution ids", e)
            null
        }
    }
}
