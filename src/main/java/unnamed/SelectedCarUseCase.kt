package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The car chosen in the linked vehicle account.
 */
interface SelectedCarUseCase {

    fun selectedCar(): Flow<SelectedCarResult>

    /**
     * Suspends until the car with [vin] is the selected one.
     */
    suspend fun selectCar(vin: String)

    sealed class SelectedCarResult {
        data object SelectedCarLoading : SelectedCarResult()

        data object NoSelectedCar : SelectedCarResult()

        data class SelectedCarFound(val vehicle: VehicleEntity) : SelectedCarResult()
    }
}
