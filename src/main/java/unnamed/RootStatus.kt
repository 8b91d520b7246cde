package unnamed

/**
 * Result of [RootDetector.checkRoot].
 */
enum class RootStatus {
    Rooted,
    NotRooted
}
