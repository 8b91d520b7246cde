/*
 * Maps charger states to bottom-sheet content: a header label, optionally paired with a start or
 * stop charging action, or else an empty or loading sheet. Two extension functions split the work.
 * One handles the top-level split between an unknown charger and a response. The other handles the
 * detailed source states.
 */
package unnamed

import unnamed.BottomSheetInfoState.ChartEntry
import unnamed.BottomSheetInfoState.ChartEntry.Action.ChargeAction
import unnamed.BottomSheetInfoState.ChartEntry.Action.ChargeActionItem
import unnamed.ChargerState.Resolved.Online.Managed.Session

/**
 * Only an unknown charger gets a header here, telling the user that no charger is selected.
 */
internal fun ChargerState.toDisplayModel() = when (this) {
    ChargerState.Unknown -> ChartEntry(
        title = ChartEntry.Header.Label(
            text = UiText.Resource(R.string.qr_code_addition_dialog_charger_not_selected)
        )
    )

    // What a charger reports has no sheet info of its own: the resolved state below gives it.
    is ChargerState.Response -> BottomSheetInfoState.Empty
}

/**
 * Any source state not listed here falls to the else branch and shows an empty sheet, including
 * session states other than those matched.
 */
internal fun ChargerSourceState.toDisplayModel(): BottomSheetInfoState = when (this) {
    ChargerState.Initial -> BottomSheetInfoState.InfoLoadingState
    ChargerState.Resolved.Offline -> ChartEntry(title = ChartEntry.Header.Label(UiText.Resource(R.string.offline)))
    ChargerState.Resolved.Online.Managed.Basic.Ready -> ChartEntry(title = ChartEntry.Header.Label(UiText.Resource(R.string.cah_sheet_plug_in)))
    Session.Charge.Faulted -> ChartEntry(title = ChartEntry.Header.Label(UiText.Resource(R.string.cah_sheet_faulted)))

    // A plugged-in car without a session can start charging; a running session can be stopped.
    Session.Charge.Ready -> ChartEntry(
        title = ChartEntry.Header.Label(UiText.Resource(StringIds.readyToCharge)),
        action = ChargeActionItem(ChargeAction.Start, UiText.Resource(StringIds.startCharging), isPrimary = true),
    )
    is Session.Charge.Active -> ChartEntry(
        title = ChartEntry.Header.Label(UiText.Resource(StringIds.chargingInProgress)),
        action = ChargeActionItem(ChargeAction.Stop, UiText.Resource(StringIds.stopCharging), isPrimary = false),
    )
    // Paused offers the same non-primary stop action as an active session, under a paused label.
    Session.Plug.Busy.Paused -> ChartEntry(
        title = ChartEntry.Header.Label(UiText.Resource(R.string.paused)),
        action = ChargeActionItem(ChargeAction.Stop, UiText.Resource(StringIds.stopCharging), isPrimary = false),
    )

    else -> BottomSheetInfoState.Empty
}
