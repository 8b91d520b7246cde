/*
 * Pairs a consumption string with a date string, both defaulting to empty.
 */
package unnamed

data class ChargingStatisticsDetailMarkerViewData(
    val consumption: String = "",
    val date: String = ""
)
