package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class StubStateProvider : BaseSessionViewModel() {

    /**
     * Built anew on every access, always with the initial charger state and no details.
     */
    override val state: Flow<BottomSheetContainer>
        get() = flowOf(
            BottomSheetContainer(
                infoState = ChargerState.Initial.toDisplayModel(),
                details = BottomSheetContainer.BottomSheetDetails.None
            )
        )

    /**
     * Ignores the selection.
     */
    override suspend fun submitFeedback(type: BottomSheetContainer.BottomSheetDetails.Exist.FeedbackToolDetail.Exists.SurveyType) {

    }

    /**
     * Reports every action as successful without doing anything.
     */
    override suspend fun handleAction(action: ChargeAction): Boolean {
        return true
    }
}
