package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The cars of the linked vehicle account, as the vehicle wizard lists them.
 */
interface CarsListUseCase {

    val state: Flow<CarsResult>

    sealed class CarsResult {
        data object CarsEmpty : CarsResult()

        /**
         * [selectedVin] is the VIN of the car chosen earlier, or null when none is chosen.
         */
        data class CarsLoaded(
            val cars: List<VehicleEntity>,
            val selectedVin: String? = null,
        ) : CarsResult()
    }
}
