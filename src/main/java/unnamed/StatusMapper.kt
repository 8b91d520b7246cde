/*
 * Maps each DeviceEvent variant to a loaded status model. Text and Error pass their value through,
 * and the when must cover every variant.
 */
package unnamed

fun ChargerState.Response.Data.DeviceEvent.toStatusModel(): LoadState4.Loaded = when (this) {
    ChargerState.Response.Data.DeviceEvent.Empty -> StatusModels.empty()
    is ChargerState.Response.Data.DeviceEvent.Text -> StatusModels.text(value)
    is ChargerState.Response.Data.DeviceEvent.Loading -> StatusModels.loading()
    is ChargerState.Response.Data.DeviceEvent.Error -> StatusModels.error(value)
}
