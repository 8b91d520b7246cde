/*
 * Exposes the bottom-sheet store's state and turns charge actions into remote session calls or
 * boost-mode updates, and hands feedback surveys to another handler.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

class BottomSheetViewModel(
    defaultBottomSheetState: ChargerBottomSheetStore,
    private val remoteCharging: ChargeAtHomeSessionActions,
    private val boostMode: MutableChargerState<Boolean>,
    private val feedback: ChargerSheetHandler,
) : BaseSessionViewModel(), ChargerSheetHandler {
    override val state: Flow<BottomSheetContainer> = defaultBottomSheetState.state

    override suspend fun handleAction(action: ChargeAction): Boolean {
        return when (action) {
            // Start and Stop report success when the session call returns null.
            ChargeAction.Start -> remoteCharging.startSession() == null
            ChargeAction.Stop -> remoteCharging.stopSession() == null
            // The boost actions return whatever the boost state's set reports.
            ChargeAction.StartBoost -> boostMode.set(true)
            ChargeAction.StopBoost -> boostMode.set(false)
        }
    }

    override suspend fun submitFeedback(
        type: BottomSheetContainer.BottomSheetDetails.Exist.FeedbackToolDetail.Exists.SurveyType
    ) {
        feedback.submitFeedback(type)
    }
}
