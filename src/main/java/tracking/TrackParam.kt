/*
 * Each constant carries the literal query key sent for that parameter.
 */
package tracking

/** Tracking request parameters by their query key. */
enum class TrackParam(val key: String) {
    EVENT_CATEGORY("e_c"),
    EVENT_ACTION("e_a"),
    ACTION_NAME("action_name"),
    URL_PATH("url"),
    DOWNLOAD("download"),
    REFERRER("urlref")
}
