package com.belrito.base.adapter

/** Products of a sub-collection, in two columns. */
class AllCollectionsType2SubAdapter : AllCollectionsAdapter(2)
