package unnamed

/**
 * Formats a duration given in seconds as a short, localized text, e.g. "5 minutes".
 */
interface DurationFormatter2 {
    fun formatDuration(seconds: Int): String
}
