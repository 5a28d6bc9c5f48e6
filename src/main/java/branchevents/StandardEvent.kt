package branchevents

/** Branch standard commerce events the app logs. */
enum class StandardEvent { VIEW_ITEM }
