/*
 * Shows a collection's products with AllCollectionsType3Adapter, passing mode 8 to the base.
 */
package com.belrito.base.fragment

import com.belrito.base.adapter.AllCollectionsType3Adapter

/** A collection's products in a AllCollectionsType3Adapter. */
class AllCollectionType3Fragment : AllCollectionFragment(8) {
    override fun createAdapter() = AllCollectionsType3Adapter()
}
