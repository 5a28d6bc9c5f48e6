package com.belrito.base.activity

import android.os.Bundle
import android.webkit.WebView
import android.widget.LinearLayout
import com.belrito.base.model.FontType
import com.belrito.base.util.DrawableUtils
import com.belrito.base.view.BelritoTextView
import repository.ShopRepository

/** A product info tab in full: its title and HTML (extras "title" and "content", or the page of "pageId"). */
class DetailTabDescriptionActivity : BelritoBaseActivity() {
    lateinit var titleView: BelritoTextView
    lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = DrawableUtils.createColumn(this, 0)
        val pad = DrawableUtils.dpToPx(16, this)
        titleView = BelritoTextView(this)
        titleView.setFont(DrawableUtils.getFont(FontType.MEDIUM.toString(), null), this)
        titleView.setPadding(pad, pad, pad, pad)
        webView = WebView(this)
        root.addView(titleView)
        root.addView(webView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)
        val page = intent.getStringExtra("pageId")?.let { ShopRepository.getPage(it) }
        showContent(0, page?.getTitle() ?: intent.getStringExtra("title"), page?.getBody() ?: intent.getStringExtra("content"))
    }

    /** Shows a title and its content: mode 0 HTML, any other mode plain text. */
    fun showContent(mode: Int, title: String?, content: String?) {
        titleView.text = title ?: ""
        val html = if (mode == 0) content ?: "" else "<pre>" + android.text.TextUtils.htmlEncode(content ?: "") + "</pre>"
        webView.loadDataWithBaseURL(null, html, "text/html; charset=utf-8", "UTF-8", null)
    }
}
