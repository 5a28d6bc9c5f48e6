package attribution

/** Identifiers that attribute app events to an install: the attribution id, the device's id and whether tracking is limited. */
data class AttributionIds(
    val attributionId: String?,
    val androidId: String?,
    val limitTracking: Boolean
)
