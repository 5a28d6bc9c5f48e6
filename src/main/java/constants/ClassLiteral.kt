package constants

import names.ClassIdentifier

/** The value of a class literal argument, e.g. Array<Array<String>>::class is String with two dimensions. */
data class ClassLiteral(val classId: ClassIdentifier, val arrayDimensions: Int)
