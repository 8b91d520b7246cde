/*
 * Turns a nullable consumption figure into display text. Null yields the caller's fallback; any
 * other value is formatted to two decimals and inserted into the consumption_value string
 * resource.
 */
package unnamed

import android.content.Context

class ConsumptionFormatter(private val context: Context) : ConsumptionFormatting {

    override fun format(consumption: Double?, fallbackMessage: String): String {
        return if (consumption != null) {
            // Values below 0.1 are shown as "<0.10"
            val formatted = if (consumption < 0.1) {
                String.format("%.2f", 0.1)
                    .let { "<${it}" }
            } else {
                // String.format without a Locale uses the default locale, so 1.5 becomes "1.50" or
                // "1,50" depending on the device.
                String.format("%.2f", consumption)
            }
            context.getString(
                StringRes.consumption_value, formatted
            )
        } else {
            fallbackMessage
        }
    }

}
