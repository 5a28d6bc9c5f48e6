/*
 * A Runnable whose mode picks the work, and mode 10 is the only one. It saves the preview
 * application's id and store domain to the shared preferences. It then applies that configuration
 * through DrawableUtils to the handler's ScanActivity target.
 */
package com.belrito.base.activity

import app.cache.handler.ResponseHandler
import com.belrito.BelritoApplication
import com.belrito.base.util.DrawableUtils
import io.swagger.client.model.PreviewApplicationPropertiesDTO

/** Mode 10: the app a scanned preview code named is kept in the preferences and the app restarts on it. */
class ActivityTask(private val mode: Int, private val handler: ResponseHandler, private val value: Any?) : Runnable {
    override fun run() {
        when (mode) {
            10 -> {
                val app = value as PreviewApplicationPropertiesDTO
                // getRequestHeaders sends previewApplicationId as x-preview-application-id on
                // later requests.
                BelritoApplication.instance.preferences.edit()
                    .putString("previewApplicationId", app.applicationId)
                    .putString("previewStoreDomain", app.storeDomain)
                    .apply()
                DrawableUtils.applyConfig(handler.target as ScanActivity, app.applicationId)
            }
            else -> throw IllegalStateException("Unknown activity task $mode")
        }
    }
}
