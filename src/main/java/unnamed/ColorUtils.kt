package unnamed

/**
 * Colour values as ARGB longs.
 */
object ColorUtils {
    /**
     * The opaque colour of the given red, green and blue (0-255 each).
     */
    fun fromRgb(red: Int, green: Int, blue: Int): Long =
        0xFF000000L or (red.toLong() shl 16) or (green.toLong() shl 8) or blue.toLong()

    /** Colour resources of the charging history list. */
    val dividerColor: Int = R.color.history_divider
    val indicatorColor: Int = R.color.history_pull_refresh_indicator
    val defaultRecord: Int = R.color.history_record_default
    val faultedRecord: Int = R.color.history_record_faulted
}
