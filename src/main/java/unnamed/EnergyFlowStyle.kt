package unnamed

private val violet = ColorUtils.fromRgb(0x66, 0x33, 0xCC)
private val amber = ColorUtils.fromRgb(0xFF, 0xA7, 0x26)
private val mint = ColorUtils.fromRgb(0x00, 0xFF, 0x99)
private val azure = ColorUtils.fromRgb(0x3F, 0x81, 0xFE)

/**
 * Night and Unknown share violet, so those two sources cannot be told apart by color alone.
 */
private fun IntervalSource.getColor(): Long = when (this) {
    IntervalSource.Solar -> amber
    IntervalSource.Boost -> mint
    IntervalSource.GridPrice -> azure
    IntervalSource.Night, IntervalSource.Unknown -> violet
}

private fun TimelineInterval.getIcon(): UiText = when (reason) {
    IntervalSource.Solar -> UiText.ResourceRef(ChartColor.solar)
    IntervalSource.Boost -> UiText.ResourceRef(ChartColor.boost)
    IntervalSource.GridPrice -> UiText.ResourceRef(ChartColor.gridPrice)
    IntervalSource.Night -> UiText.ResourceRef(ChartColor.night)
    IntervalSource.Unknown -> UiText.ResourceRef(ChartColor.unknownSource)
    // Intervals with no reason get an empty text resource instead of the unknown-source one.
    null -> UiText.empty()
}
