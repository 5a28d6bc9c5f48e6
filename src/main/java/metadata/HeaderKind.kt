/*
 * Maps the numeric kind ids found in Kotlin class metadata to constants; the lookup scans entries
 * and never returns null.
 */
package metadata

/** What a class file's Kotlin metadata describes, by its "k" id. */
enum class HeaderKind(val id: Int) {
    UNKNOWN(0),
    CLASS(1),
    FILE_FACADE(2),
    SYNTHETIC_CLASS(3),
    MULTIFILE_CLASS(4),
    MULTIFILE_CLASS_PART(5);

    companion object {
        /** Unknown ids give UNKNOWN. */
        @JvmStatic
        fun getById(id: Int): HeaderKind = entries.firstOrNull { it.id == id } ?: UNKNOWN
    }
}
