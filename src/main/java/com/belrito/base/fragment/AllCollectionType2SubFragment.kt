/*
 * Shows a collection's products with AllCollectionsType2SubAdapter, passing mode 7 to the base.
 */
package com.belrito.base.fragment

import com.belrito.base.adapter.AllCollectionsType2SubAdapter

/** A collection's products in a AllCollectionsType2SubAdapter. */
class AllCollectionType2SubFragment : AllCollectionFragment(7) {
    override fun createAdapter() = AllCollectionsType2SubAdapter()
}
