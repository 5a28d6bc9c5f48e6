/*
 * Loads the "url" argument in a JavaScript-enabled WebView inside a frame. When the page asks for
 * a custom view, such as fullscreen video, that view is added over the WebView and
 * fullscreenCallback is told to go fullscreen. Hiding it removes the view and reverses the call.
 */
package com.belrito.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.cache.handler.ResponseHandler
import com.belrito.base.util.FullscreenCallback

/** Shows the page at the "url" argument; a video the page plays fullscreen covers the screen. */
class CommonUrlFragment : Fragment() {
    lateinit var contentView: View
    /**
     * Being a var, it can be replaced after creation.
     */
    var fullscreenCallback: FullscreenCallback = ResponseHandler(this, 0)
    /**
     * Kept so onHideCustomView can remove the exact view that was added.
     */
    private var customView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(inflater.context)
        val web = WebView(inflater.context)
        web.settings.javaScriptEnabled = true
        // Setting a WebViewClient keeps links opening inside this WebView.
        web.webViewClient = WebViewClient()
        web.webChromeClient = object : WebChromeClient() {
            override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                customView = view
                // Added as the last child, so the frame draws it above the WebView.
                root.addView(view)
                fullscreenCallback.setFullscreen(true)
            }

            override fun onHideCustomView() {
                customView?.let { root.removeView(it) }
                customView = null
                fullscreenCallback.setFullscreen(false)
            }
        }
        root.addView(web)
        arguments?.getString("url")?.let { web.loadUrl(it) }
        contentView = root
        return root
    }
}
