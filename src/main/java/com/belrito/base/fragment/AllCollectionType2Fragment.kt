/*
 * Shows a collection's products with AllCollectionsType2Adapter, passing mode 6 to the base.
 */
package com.belrito.base.fragment

import com.belrito.base.adapter.AllCollectionsType2Adapter

/** A collection's products in a AllCollectionsType2Adapter. */
class AllCollectionType2Fragment : AllCollectionFragment(6) {
    override fun createAdapter() = AllCollectionsType2Adapter()
}
