package com.belrito.base.adapter

/** Products of a collection in three columns. */
class AllCollectionsType4Adapter : AllCollectionsAdapter(3)
