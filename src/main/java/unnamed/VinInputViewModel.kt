package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

class VinInputViewModel(
    private val vinFormatValidator: VinFormatValidator,
    private val manualCarsUseCase: ManualCarsUseCase,
    private val dispatcherProvider: DualProvider = DefaultDispatcherProvider()
) : ChargingSettings() {
    /**
     * Only inputs that pass validation are copied into vinState, so observeValue keeps the last
     * valid VIN while an invalid one is typed.
     */
    // A buffer slot lets setLabel's tryEmit reach collectors (with none, tryEmit fails while any collect).
    private val vinInput = MutableSharedFlow<String>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val vinState = MutableStateFlow("")

    // Validates each input and keeps it as the current value once it is a valid VIN
    private val isVinValid: Flow<Boolean> =
        vinInput.map { vin ->
            val isValid = vinFormatValidator.isValid(vin)
            // The map runs once per collector, so this write repeats for every active subscriber
            // of isVinValid.
            if (isValid) vinState.value = vin
            isValid
        }
    override fun observeEnabled(): Flow<Boolean> = isVinValid
    override fun observeLabel(): MutableStateFlow<String> = vinState

    // Shows an error once a full-length (17 character) VIN fails validation
    override fun observeSettings(): Flow<UiText> =
        // Each input is checked by itself: combined with isVinValid, a new VIN met the previous one's result.
        vinInput.map { vin -> vin.length == 17 && !vinFormatValidator.isValid(vin) }
            .map { isValid -> if (isValid) UiText.ResourceLabel(R2.invalidVinError) else UiText.empty() }

    override fun setLabel(value: String) {
        vinInput.tryEmit(value)
    }

    override suspend fun pairCar(withAction: Boolean): Boolean {
        // Adds the last valid VIN, or the empty string if no input has passed validation.
        return manualCarsUseCase.addCar(observeLabel().value)
    }

    companion object
}
