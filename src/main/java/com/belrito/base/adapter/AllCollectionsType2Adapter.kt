/*
 * Loads pages by title alone, passing a null collection id.
 */
package com.belrito.base.adapter

/** Products of a collection named by its title, in one column. */
class AllCollectionsType2Adapter : AllCollectionsAdapter(1) {
    fun loadPage(page: Int, title: String?) = loadPage(page, null, title)
}
