/*
 * Maps a charger's session state to the loaded content of the bottom sheet, which is a primary
 * charge button plus a detail with a title and an icon.
 */
package unnamed

fun ChargerState.Response.Data.Body.ChargingSession2.SessionState.toAction(): BottomSheetInfoState.InfoLoadedState {
    // The when is used as an expression with no else branch, so it must cover every state and
    // fails to compile until a new state is mapped.
    return when (this) {
        is ChargerState.Response.Data.Body.ChargingSession2.SessionState.Charging -> BottomSheetInfoState.InfoLoadedState(
            primaryAction = BottomSheetInfoState.InfoLoadedState.ChargeAction.Button(
                text = UiText.ResourceRef(StringIds.stopCharging),
                isEnabled = false,
                actionType = BottomSheetInfoState.InfoLoadedState.ChargeAction.Type.Stop,
            ),
            detail = BottomSheetInfoState.InfoLoadedState.Detail.WithIcon(
                title = UiText.ResourceRef(StringIds.chargingInProgress),
                iconRef = IconIds.charging,
            ),
        )

        // The four unavailable states take their whole content from EventFactory instead of a
        // button built here.
        ChargerState.Response.Data.Body.ChargingSession2.SessionState.Unavailable.Offline -> EventFactory.offlineState()
        ChargerState.Response.Data.Body.ChargingSession2.SessionState.Unavailable.Unauthorized -> EventFactory.unauthorizedState()
        ChargerState.Response.Data.Body.ChargingSession2.SessionState.Unavailable.Faulted -> EventFactory.faultedState()
        ChargerState.Response.Data.Body.ChargingSession2.SessionState.Unavailable.Updating -> EventFactory.updatingState()

        // Of the two states built in this file, only Ready enables its button, and it carries the
        // Start action.
        ChargerState.Response.Data.Body.ChargingSession2.SessionState.Ready -> BottomSheetInfoState.InfoLoadedState(
            primaryAction = BottomSheetInfoState.InfoLoadedState.ChargeAction.Button(
                text = UiText.ResourceRef(StringIds.startCharging),
                isEnabled = true,
                actionType = BottomSheetInfoState.InfoLoadedState.ChargeAction.Type.Start,
            ),
            detail = BottomSheetInfoState.InfoLoadedState.Detail.WithIcon(
                title = UiText.ResourceRef(StringIds.readyToCharge),
                iconRef = IconIds.ready
            ),
        )
    }
}
