package events

/** Events are grouped by the access token and the application they are sent for. */
data class EventKey(val accessToken: String?, val applicationId: String)
