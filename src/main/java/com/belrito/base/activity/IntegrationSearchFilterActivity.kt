package com.belrito.base.activity

import android.os.Bundle
import android.widget.EditText

/** Product search while a search or filter integration (Shopify filters, Searchanise) is on. */
class IntegrationSearchFilterActivity : SearchListActivity() {
    lateinit var searchInput: EditText

    companion object {
        /** 1 while this screen is shown, 0 otherwise. */
        @JvmField
        var searchFilterState = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        searchInput = searchBox
    }

    override fun onResume() {
        super.onResume()
        searchFilterState = 1
    }

    override fun onPause() {
        searchFilterState = 0
        super.onPause()
    }
}
