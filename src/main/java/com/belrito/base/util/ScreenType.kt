package com.belrito.base.util

/** Screens named in analytics. */
enum class ScreenType { PRODUCT_DETAIL }
