package com.belrito.base.adapter

/** Products of a collection in two columns. */
class AllCollectionsType1Adapter : AllCollectionsAdapter(2)
