/*
 * Maps each charger state to the bottom sheet details shown for it, producing formatted details
 * only for states that carry a value. Those states pass their value and the injected formatter to
 * DetailsFormatter, using format for active sessions, session charging features, plugged
 * connectors and device updates, and formatOther for standby charging features and device errors.
 * Every detailed result carries no feedback tool; all remaining states, including loading, failure
 * and status-only states, map to the no-details constant.
 */
package unnamed

/**
 * Holds the formatter handed to every DetailsFormatter call; the mapper keeps no other state.
 */
class NodeFormatMapper(private val formatter: ChargeStatisticsFactory) : ChartStyleFactory {

    /**
     * Declared as a member extension, so callers need a NodeFormatMapper in scope, for example via
     * with(mapper) { state.createStyle() }. The when is an expression with no else branch, so it
     * must cover every state, and adding a new state fails to compile until a branch is added
     * here.
     */
    override fun ChargerState.createStyle(): BottomSheetContainer.BottomSheetDetails = when (val chargerState = this) {
        // Response states without data have nothing to format.
        ChargerState.Unknown -> BottomSheetContainer.BottomSheetDetails.NoDetails.NONE
        ChargerState.Response.Failure -> BottomSheetContainer.BottomSheetDetails.NoDetails.NONE
        ChargerState.Response.Empty -> BottomSheetContainer.BottomSheetDetails.NoDetails.NONE
        ChargerState.Response.Loading -> BottomSheetContainer.BottomSheetDetails.NoDetails.NONE

        is ChargerState.Response.Data.Body.ChargingSession2.SessionState.Active -> BottomSheetContainer.BottomSheetDetails.Exist(
            DetailsFormatter.format(
                chargerState.value, formatter
            ),
            BottomSheetContainer.BottomSheetDetails.Exist.FeedbackToolDetail.NoFeedbackTool.NONE
        )
        // Pending and stopped sessions carry no value here, so no details are shown even though
        // active sessions get them.
        ChargerState.Response.Data.Body.ChargingSession2.SessionState.Pending -> BottomSheetContainer.BottomSheetDetails.NoDetails.NONE
        ChargerState.Response.Data.Body.ChargingSession2.SessionState.Stopped.Cancelled -> BottomSheetContainer.BottomSheetDetails.NoDetails.NONE
        ChargerState.Response.Data.Body.ChargingSession2.SessionState.Stopped.Expired -> BottomSheetContainer.BottomSheetDetails.NoDetails.NONE
        ChargerState.Response.Data.Body.ChargingSession2.SessionState.Stopped.Interrupted -> BottomSheetContainer.BottomSheetDetails.NoDetails.NONE
        ChargerState.Response.Data.Body.ChargingSession2.SessionState.Stopped.Unplugged -> BottomSheetContainer.BottomSheetDetails.NoDetails.NONE
        is ChargerState.Response.Data.Body.ChargingSession2.SmartChargingFeature.SessionChargingFeature -> BottomSheetContainer.BottomSheetDetails.Exist(
            DetailsFormatter.format(
                chargerState.value, formatter
            ),
            BottomSheetContainer.BottomSheetDetails.Exist.FeedbackToolDetail.NoFeedbackTool.NONE
        )
        is ChargerState.Response.Data.Body.ChargingSession2.SmartChargingFeature.StandbyChargingFeature -> BottomSheetContainer.BottomSheetDetails.Exist(
            DetailsFormatter.formatOther(
                chargerState.value, formatter
            ),
            BottomSheetContainer.BottomSheetDetails.Exist.FeedbackToolDetail.NoFeedbackTool.NONE
        )
        // Smart charging defaults are flags without a value to format.
        ChargerState.Response.Data.Body.ChargingSession2.SmartChargingFeature.SmartChargingDefaults.Disabled -> BottomSheetContainer.BottomSheetDetails.NoDetails.NONE
        ChargerState.Response.Data.Body.ChargingSession2.SmartChargingFeature.SmartChargingDefaults.Enabled -> BottomSheetContainer.BottomSheetDetails.NoDetails.NONE
        is ChargerState.Response.Data.Body.Connector.Plugged -> BottomSheetContainer.BottomSheetDetails.Exist(
            DetailsFormatter.format(
                chargerState.value, formatter
            ),
            BottomSheetContainer.BottomSheetDetails.Exist.FeedbackToolDetail.NoFeedbackTool.NONE
        )
        // Connector statuses map to no details; only a plugged connector above has formatted
        // details.
        ChargerState.Response.Data.Body.Connector.Status.Disconnected -> BottomSheetContainer.BottomSheetDetails.NoDetails.NONE
        ChargerState.Response.Data.Body.Connector.Status.Available -> BottomSheetContainer.BottomSheetDetails.NoDetails.NONE
        ChargerState.Response.Data.Body.Connector.Status.Faulted -> BottomSheetContainer.BottomSheetDetails.NoDetails.NONE
        ChargerState.Response.Data.Body.Connector.Status.Unavailable -> BottomSheetContainer.BottomSheetDetails.NoDetails.NONE

        is ChargerState.Response.Data.DeviceEvent.Update -> BottomSheetContainer.BottomSheetDetails.Exist(
            DetailsFormatter.format(
                chargerState.value, formatter
            ),
            BottomSheetContainer.BottomSheetDetails.Exist.FeedbackToolDetail.NoFeedbackTool.NONE
        )
        is ChargerState.Response.Data.DeviceEvent.Error -> BottomSheetContainer.BottomSheetDetails.Exist(
            DetailsFormatter.formatOther(
                chargerState.value, formatter
            ),
            BottomSheetContainer.BottomSheetDetails.Exist.FeedbackToolDetail.NoFeedbackTool.NONE
        )

        // Connection and online status events carry no payload, unlike Update and Error above, so
        // they show no details.
        ChargerState.Response.Data.DeviceEvent.Connected -> BottomSheetContainer.BottomSheetDetails.NoDetails.NONE
        ChargerState.Response.Data.DeviceEvent.Status.Online -> BottomSheetContainer.BottomSheetDetails.NoDetails.NONE
        ChargerState.Response.Data.DeviceEvent.Status.Offline -> BottomSheetContainer.BottomSheetDetails.NoDetails.NONE
        ChargerState.Response.Data.DeviceEvent.Status.Rebooting -> BottomSheetContainer.BottomSheetDetails.NoDetails.NONE
        ChargerState.Response.Data.DeviceEvent.Status.Unknown -> BottomSheetContainer.BottomSheetDetails.NoDetails.NONE
    }

}
