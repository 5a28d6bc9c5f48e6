package descriptors

/** Something a type can be built from: a class or a type parameter. */
interface Classifier {
    /** The declaration this one was copied or substituted from, or itself. */
    fun original(): Classifier
}
