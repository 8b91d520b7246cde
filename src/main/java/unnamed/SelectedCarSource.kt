package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The car plug and charge works with: the user's first car with a VIN (as VinProviderImpl picks
 * it), else the first car, read from the cars of the charge-and-pay account on every [refresh].
 * Reports no car until a load found one; a failed load keeps the car of the last one.
 */
@Suppress("DEPRECATION")
class SelectedCarSource(
    private val chargeAndPayApi: ChargeAndPayApi,
) : SuspendSource {

    private val state = MutableStateFlow(SourceState(selectedCar = null))

    override val states: Flow<SourceState> = state

    override suspend fun refresh() {
        chargeAndPayApi.getCars().onSuccess { cars ->
            state.value = SourceState(cars.firstOrNull { !it.vin.isNullOrBlank() } ?: cars.firstOrNull())
        }
    }
}
