/*
 * A named class whose TypeConstructor is built once from the given supertypes and returned on
 * every call. original() follows the source chain to its end, so a copy of a copy still reports
 * the first declaration.
 */
package descriptors

import types.TypeConstructor
import types.TypeRef

/** A class by its qualified name, with its direct supertypes; source is the declaration a copy was made from. */
open class ClassSymbol(
    val name: String,
    supertypes: List<TypeRef> = emptyList(),
    private val source: ClassSymbol? = null
) : Classifier {
    private val constructor = TypeConstructor(this, supertypes)

    fun typeConstructor(): TypeConstructor = constructor

    override fun original(): Classifier = source?.original() ?: this
}
