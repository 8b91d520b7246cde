package unnamed

/**
 * One value for a deep-link pattern: [buildDeepLink] replaces the pattern's "{name}" with [value].
 */
data class NamedParam(val name: String, val value: String)
