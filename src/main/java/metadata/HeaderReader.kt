/*
 * Mutable holder that readers fill field by field; ArrayReader sets data1 and data2 when their
 * arrays end.
 */
package metadata

/** The Kotlin metadata header being read from a class file's annotation. */
class HeaderReader {
    var headerKind: HeaderKind? = null
    var metadataVersion: IntArray? = null
    var extraString: String? = null
    var extraInt: Int = 0
    var data1: Array<String>? = null
    var data2: Array<String>? = null
}
