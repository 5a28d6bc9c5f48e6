/*
 * Shows a collection's products with AllCollectionsType1Adapter, passing mode 5 to the base.
 */
package com.belrito.base.fragment

import com.belrito.base.adapter.AllCollectionsType1Adapter

/** A collection's products in a AllCollectionsType1Adapter. */
class AllCollectionType1Fragment : AllCollectionFragment(5) {
    override fun createAdapter() = AllCollectionsType1Adapter()
}
