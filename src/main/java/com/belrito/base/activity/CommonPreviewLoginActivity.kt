package com.belrito.base.activity

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ProgressBar

/** The preview login screen: shows progress while logging in, then hands the session back to its caller. */
class CommonPreviewLoginActivity : BelritoBaseActivity() {
    lateinit var progressBar: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        progressBar = ProgressBar(this)
        val root = FrameLayout(this)
        root.addView(progressBar)
        setContentView(root)
    }

    fun continueLogin() {
        setResult(RESULT_OK)
        finish()
    }
}
