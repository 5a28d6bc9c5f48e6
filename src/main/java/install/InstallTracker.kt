/*
 * Looks up this package's PackageInfo once, with no flags, at construction. It keeps that info
 * with the package manager and the tracker.
 */
package install

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

/** What tracking the app's download needs: this package, the package manager that knows its installer, and the tracker. */
class InstallTracker(context: Context, val tracker: DeviceTracker) {
    val packageManager: PackageManager = context.packageManager
    val packageInfo: PackageInfo = packageManager.getPackageInfo(context.packageName, 0)

    companion object {
        const val TAG = "InstallTracker"
    }
}
