package com.belrito.base.activity

import android.view.View

/** The product detail customizer of the preview app; its content view is redrawn after each change. */
class CustomizeProductDetailActivity : BelritoBaseActivity() {
    fun contentView(): View? = findViewById(android.R.id.content)
}
