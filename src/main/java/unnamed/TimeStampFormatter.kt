/*
 * Formats the provider's current zoned time as localized text, with the time as primary text and
 * the date as secondary text.
 */
package unnamed

import java.time.format.DateTimeFormatter

class TimeStampFormatter(private val timeProvider: TimeProvider): LocalizedText {
    private val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
    private val timeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("HHmmss")

    /**
     * Each call reads the clock again, so the two texts can come from different instants.
     */
    override fun getPrimaryText(): String = timeProvider.zonedTimeNow().format(timeFormatter)

    override fun getSecondaryText(): String = timeProvider.zonedTimeNow().format(dateFormatter)
}
