/*
 * Formats watt-hours as a two-decimal kWh value and seconds as whole hours and minutes, each
 * through an app format string.
 */
package unnamed

import android.content.res.Resources

/**
 * [ChargeStatisticsFormatter] on the app's kWh and hours-minutes strings, numbers in the device
 * locale.
 */
class ChargeStatisticsFormatterImpl(
    private val resources: Resources,
    private val localeProvider: LocaleProvider
) : ChargeStatisticsFormatter {

    override fun formatEnergy(energyInWh: Double?): String? = energyInWh?.let {
        // 12500 Wh becomes 12.50 in the locale's decimal style.
        resources.getString(StringRes.kwh_format, String.format(localeProvider.locale, "%.2f", it / 1_000))
    }

    override fun formatDuration(seconds: Long): String? {
        if (seconds < 0) return null
        // Leftover seconds are dropped: 3725 s gives 62 minutes, shown as 1 h 2 min.
        val minutes = seconds / 60
        return resources.getString(StringRes.hours_minutes_format, (minutes / 60).toInt(), (minutes % 60).toInt())
    }
}
