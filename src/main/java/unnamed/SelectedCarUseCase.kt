package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The car chosen in the linked vehicle account.
 */
interface SelectedCarUseCase {

    fun selectedCar(): Flow<SelectedCarResult>

    /**
     * Makes the car with [vin] the selected one; whether that succeeded.
     */
    suspend fun selectCar(vin: String): Boolean

    sealed class SelectedCarResult {
        data object SelectedCarLoading : SelectedCarResult()

        data object NoSelectedCar : SelectedCarResult()

        data class SelectedCarFound(val vehicle: VehicleEntity) : SelectedCarResult()
    }
}
