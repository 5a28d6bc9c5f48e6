package com.belrito.base.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView

/** A showcase web page; its script can show alerts through ShowcaseWebInterface. isPopupMode when opened as a popup. */
class CommonShowcaseActivity : BelritoBaseActivity() {
    var isPopupMode = false

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isPopupMode = intent.getBooleanExtra("popupMode", false)
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.addJavascriptInterface(ShowcaseWebInterface(this), "Android")
        intent.getStringExtra("url")?.let { webView.loadUrl(it) }
        setContentView(webView)
    }
}
