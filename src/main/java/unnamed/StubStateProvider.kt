package unnamed

import kotlinx.coroutines.flow.Flow

class StubStateProvider : BaseSessionViewModel() {

    /**
     * Built anew on every access, always with the initial charger state and fixed sheet content.
     */
    override val state: Flow<BottomSheetContainer>
        get() = J(
            BottomSheetContainer(
                chargerData = ChargerStateMapper.toDisplayModel(ChargerState.Initial),
                bottomSheet = BottomSheetContainer.BottomSheetDetails.Exist(StubStateDefaults.primary(), StubStateDefaults.secondary())
            )
        )

    /**
     * Ignores the selection.
     */
    override suspend fun selectType(type: BottomSheetContainer.BottomSheetDetails.Exist.Content.Feedback.FeedbackToolState) {

    }

    /**
     * Reports every action as successful without doing anything.
     */
    override suspend fun performAction(action: SessionContract.Action.Charge.ChargeAction): Boolean {
        return true
    }
}
