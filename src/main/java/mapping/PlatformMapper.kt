/*
 * Looks up the symbol's name in the given map; a name not in the map gives null.
 */
package mapping

import descriptors.ClassSymbol

/** Maps platform classes to the classes that stand for them, by name (e.g. java.lang.Object to kotlin.Any). */
class PlatformMapper(private val mapping: Map<String, ClassSymbol>) {
    fun mapClass(symbol: ClassSymbol): ClassSymbol? = mapping[symbol.name]
}
