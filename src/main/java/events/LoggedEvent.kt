package events

/** One app event: its name, parameters and the time it was logged. */
data class LoggedEvent(
    val name: String,
    val parameters: Map<String, Any?> = emptyMap(),
    val loggedAt: Long = System.currentTimeMillis()
)
