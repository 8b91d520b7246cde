/*
 * Maps each interval source to a chart colour and a legend text, so the chart and its legend use
 * the same cases.
 */
package unnamed

/**
 * Colours (ARGB) and legend texts of the power chart, by energy source.
 */
object EnergyFlowStyle {

private val violet = ColorUtils.fromRgb(0x66, 0x33, 0xCC)
private val amber = ColorUtils.fromRgb(0xFF, 0xA7, 0x26)
private val mint = ColorUtils.fromRgb(0x00, 0xFF, 0x99)
private val azure = ColorUtils.fromRgb(0x3F, 0x81, 0xFE)

/**
 * Drawn under every power line.
 */
val defaultColor: Long = ColorUtils.fromRgb(0xE0, 0xE0, 0xE0)

fun getColor(source: IntervalSource): Long = when (source) {
    IntervalSource.Solar -> amber
    IntervalSource.Boost -> mint
    IntervalSource.GridPrice -> azure
    // Night, Unknown and Idle share the violet colour, so only their legend text tells them apart.
    IntervalSource.Night, IntervalSource.Unknown, IntervalSource.Idle -> violet
}

fun getIcon(interval: TimelineInterval): UiText = when (interval.reason) {
    IntervalSource.Solar -> UiText.ResourceRef(ChartColor.solar)
    IntervalSource.Boost -> UiText.ResourceRef(ChartColor.boost)
    IntervalSource.GridPrice -> UiText.ResourceRef(ChartColor.gridPrice)
    IntervalSource.Night -> UiText.ResourceRef(ChartColor.night)
    IntervalSource.Unknown -> UiText.ResourceRef(ChartColor.unknownSource)
    // Idle gets an empty text, so it has no legend label even though it is still drawn in violet.
    IntervalSource.Idle -> UiText.empty()
}
}
