package com.belrito.base.activity

/** Redraws the customizer's content view once a change is applied. */
class ViewRefresher(val host: CustomizeProductDetailActivity)
