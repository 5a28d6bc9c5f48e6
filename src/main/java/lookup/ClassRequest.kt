package lookup

import names.ClassIdentifier

/** A request to find the class named by classId. */
data class ClassRequest(val classId: ClassIdentifier)
