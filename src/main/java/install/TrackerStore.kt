/*
 * Opens a private SharedPreferences file under the given name, with a fixed default name.
 */
package install

import android.content.Context
import android.content.SharedPreferences

/** The tracker's own preferences file. */
class TrackerStore(context: Context, name: String = "org.matomo.sdk") {
    val preferences: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
}
