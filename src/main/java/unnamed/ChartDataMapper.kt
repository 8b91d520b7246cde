/*
 * Maps each charger response to a chart entry: data bodies and device events go to their own
 * mappers, while the idle, pending and failed states become labeled lines.
 */
package unnamed

fun ChargerState.Response.toChartData() =
    when (this) {
        is ChargerState.Response.Data.Body -> BodyMapper.toChartEntry(this)
        is ChargerState.Response.Data.DeviceEvent -> EventMapper.toChartEntry(this)
        ChargerState.Response.Idle -> ChartEntry(
            line = ChartEntry.Line.Labeled(text = ResourceRef(StringIds.idle), icon = IconIds.status),
        )
        ChargerState.Response.Pending -> ChartEntry(
            line = ChartEntry.Line.Labeled(text = ResourceRef(StringIds.pending), icon = IconIds.status),
        )
        // Failed is the only state drawn with the error icon instead of the status icon.
        ChargerState.Response.Failed -> ChartEntry(
            line = ChartEntry.Line.Labeled(text = ResourceRef(StringIds.failed), icon = IconIds.error),
        )
    }
