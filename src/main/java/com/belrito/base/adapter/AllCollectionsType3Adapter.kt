package com.belrito.base.adapter

/** Products of a collection in one column. */
class AllCollectionsType3Adapter : AllCollectionsAdapter(1)
