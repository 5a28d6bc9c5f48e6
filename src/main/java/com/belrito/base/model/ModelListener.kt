/*
 * The callbacks onEvent and setLanguage are the two entry points every implementer provides.
 */
package com.belrito.base.model

/** Listens to a settings model: its change events and the language picked. */
interface ModelListener {
    fun onEvent(event: ModelEvent)

    fun setLanguage(language: String)
}
