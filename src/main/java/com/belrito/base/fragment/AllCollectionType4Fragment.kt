/*
 * Shows a collection's products with AllCollectionsType4Adapter, passing mode 9 to the base.
 */
package com.belrito.base.fragment

import com.belrito.base.adapter.AllCollectionsType4Adapter

/** A collection's products in a AllCollectionsType4Adapter. */
class AllCollectionType4Fragment : AllCollectionFragment(9) {
    override fun createAdapter() = AllCollectionsType4Adapter()
}
