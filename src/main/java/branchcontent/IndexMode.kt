package branchcontent

/** Whether Branch content is indexed publicly or kept private. */
enum class IndexMode { PUBLIC, PRIVATE }
