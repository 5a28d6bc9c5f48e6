/*
 * Has a single method, so a lambda can supply the superclass lookup for any descriptor.
 */
package graph

/** Gives the neighbours of a node, here the direct superclasses of a class. */
fun interface Neighbors {
    fun collectSuperclasses(descriptor: Any?): Iterable<*>
}
