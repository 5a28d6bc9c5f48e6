package com.belrito.base.model

/** A change reported by a model: what changed and its new value. */
data class ModelEvent(val name: String, val value: Any?)
