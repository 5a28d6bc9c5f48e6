package com.belrito.base.activity

/** Applies the app config published live, then closes. */
class LiveConfigActivity : BelritoBaseActivity()
