package com.belrito.base.activity

/** The search filter screen; autoComplete holds the loaded filters in display order. */
class CommonSearchFilterActivity : BelritoBaseActivity() {
    val autoComplete = ArrayList<Any?>()
}
