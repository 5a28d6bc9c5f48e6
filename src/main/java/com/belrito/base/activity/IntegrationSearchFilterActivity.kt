package com.belrito.base.activity

import android.os.Bundle
import android.widget.EditText

/** Product search while a search or filter integration (Shopify filters, Searchanise) is on. */
class IntegrationSearchFilterActivity : SearchListActivity() {
    lateinit var searchInput: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        searchInput = searchBox
    }
}
