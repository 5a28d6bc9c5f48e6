/*
 * Callback contract for a reader of one annotation: each argument goes to the method for its kind,
 * nested annotations and arrays get child visitors that may be null, and onEnd closes the
 * annotation.
 */
package visitors

import constants.ClassLiteral
import names.ClassIdentifier
import names.SimpleName

/** Receives the arguments of one annotation: plain values, enum entries, class literals, nested annotations and arrays. */
interface ArgumentVisitor {
    fun applyOption(element: SimpleName, value: Any?)

    fun onAttempt(name: SimpleName, enumClassId: ClassIdentifier, entryName: SimpleName?)

    fun onClassLiteral(name: SimpleName, value: ClassLiteral)

    fun createResponse(step: ClassIdentifier?, element: SimpleName?): ArgumentVisitor?

    fun createHandlerFor(element: SimpleName): ArrayVisitor?

    fun onEnd()
}
