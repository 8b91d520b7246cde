/*
 * Turns raw numbers and dates into display strings using the injected locale and string resources.
 * Consumption goes from watt hours to a kilowatt-hour string, dates go through an ICU pattern, and
 * minute counts become hours and minutes.
 */
package unnamed

import android.content.res.Resources
import android.icu.text.DateFormat
import java.time.Duration
import java.util.Date

class DisplayFormatter(
    private val resources: Resources,
    private val localeProvider: LocaleProvider
) : ConsumptionFormatter2 {

    /**
     * Formats consumption value from Watts hour to Kilowatt hour
     */
    override fun formatConsumption(consumptionWh: Double?, truncateMantissaIfItIs0: Boolean): String? {
        // A null input gives null rather than a formatted string.
        return if (consumptionWh == null) null else {
            // Exactly zero skips the division and formatting and shows a plain "0".
            if (consumptionWh == 0.0) {
                resources.getString(StringRes.kwh_format, "0")
            } else {
                val kwh = consumptionWh / 1_000

                // Compares the two-decimal text of the whole part with that of the full value. For
                // example, 12000 Wh gives "12.00" against "12.00", so truncation yields "12".
                // 12345 Wh gives "12.35", which is kept. 12001 Wh rounds to "12.00" and also
                // becomes "12".
                val kwhZero = kwh.toInt()
                val zeroString = String.format(localeProvider.locale, "%.2f", kwhZero.toDouble())

                val kwhString = String.format(localeProvider.locale, "%.2f", kwh)
                val detailed = if (truncateMantissaIfItIs0 && zeroString == kwhString) {
                    String.format(localeProvider.locale, "%d", kwhZero)
                } else {
                    kwhString
                }
                resources.getString(StringRes.kwh_format, detailed)
            }
        }
    }

    override fun formatDate(date: Date?, pattern: String): String {
        // The formatter is built on each call, and only when the date is non-null.
        val dateTimeFormatter = lazy {
            DateFormat.getPatternInstance(pattern, localeProvider.locale)
        }
        return date?.let { dateTimeFormatter.value.format(it) } ?: ""
    }

    override fun formatDuration(durationMinutes: Long?): String {
        val duration = durationMinutes?.let { Duration.ofMinutes(it) }
        // Splits the minutes into whole hours and the remainder, so 135 becomes 2 and 15. A null
        // input shows 0 and 0.
        val hours = duration?.toHours()?.toInt() ?: 0
        val mins = duration?.minusHours(hours.toLong())?.toMinutes()?.toInt() ?: 0
        return resources.getString(StringRes.hours_minutes_format, hours, mins)
    }
}
