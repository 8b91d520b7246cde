package unnamed

/**
 * A warning that the bottom navigation can show and hide (see [WarningHandler]); no screen
 * raises one yet.
 */
enum class WarningType
