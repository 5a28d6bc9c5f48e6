package com.belrito.base.activity

import android.os.Bundle
import com.ortiz.touchview.TouchImageView

/** Full-screen zoomable photo; a tap closes it unless zoomed in or opened from chat (source). */
class CommonPhotoViewerActivity : BelritoBaseActivity() {
    lateinit var imageView: TouchImageView
    var source: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        source = intent.getStringExtra("source")
        imageView = TouchImageView(this)
        imageView.setOnClickListener(PhotoTapCallback(this))
        setContentView(imageView)
    }
}
