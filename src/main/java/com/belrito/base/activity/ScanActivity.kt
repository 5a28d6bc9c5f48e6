/*
 * Builds a padded status text as the whole screen and starts in the scanning state. scanFrame
 * turns a frame's ARGB pixels into a luminance source, binarizes it and asks ZXing's
 * MultiFormatReader for any format it supports. The first hit sets scanning to false, so later
 * frames are ignored. It then shows the code text and requests the preview application properties
 * for it, with a ResponseHandler bound to this activity. resumeScanning turns the flag back on,
 * and ScanTask calls it after a failed lookup.
 */
package com.belrito.base.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.widget.FrameLayout
import app.cache.handler.ResponseHandler
import com.belrito.BelritoApplication
import com.belrito.base.util.DrawableUtils
import com.belrito.base.view.BelritoTextView
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import io.swagger.client.api.ConfigEndpointsApi

/** Reads a QR or bar code from camera frames; the first code found is looked up as a preview app. */
class ScanActivity : BelritoBaseActivity() {
    lateinit var statusView: BelritoTextView
    var scanning = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        statusView = BelritoTextView(this)
        val pad = DrawableUtils.dpToPx(16, this)
        statusView.setPadding(pad, pad, pad, pad)
        val root = FrameLayout(this)
        root.addView(statusView)
        setContentView(root)
        resumeScanning()
    }

    /** Decodes one frame; a code ends scanning and is looked up. */
    fun scanFrame(frame: Bitmap) {
        if (!scanning) return
        // One int per pixel, read row by row with the width as stride; for example, a 640x480
        // frame gives 307,200 entries.
        val pixels = IntArray(frame.width * frame.height)
        frame.getPixels(pixels, 0, frame.width, 0, 0, frame.width, frame.height)
        try {
            val result = MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(frame.width, frame.height, pixels))))
            scanning = false
            statusView.text = result.text
            ConfigEndpointsApi(BelritoApplication.instance.apiClient).getPreviewApplicationProperties(result.text, ResponseHandler(this, 0))
        } catch (noCode: NotFoundException) {
            statusView.text = "No code found, keep scanning."
        }
    }

    /** Starts looking for a code again, after an unusable one. */
    fun resumeScanning() {
        scanning = true
        statusView.text = "Point the camera at a code."
    }
}
