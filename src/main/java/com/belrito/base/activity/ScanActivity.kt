package com.belrito.base.activity

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.FrameLayout
import com.belrito.base.util.DrawableUtils
import com.belrito.base.view.BelritoTextView
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer

/** Reads a QR or bar code from camera frames; the first code found is handed back as "scanResult". */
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

    /** Decodes one frame; a code ends scanning and is returned to the caller. */
    fun scanFrame(frame: Bitmap) {
        if (!scanning) return
        val pixels = IntArray(frame.width * frame.height)
        frame.getPixels(pixels, 0, frame.width, 0, 0, frame.width, frame.height)
        try {
            val result = MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(frame.width, frame.height, pixels))))
            scanning = false
            statusView.text = result.text
            setResult(RESULT_OK, Intent().putExtra("scanResult", result.text))
            finish()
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
