package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The account's saved car, as the profile shows it: the first car of [cars], or null when there is
 * none.
 */
class AccountViewModel(cars: CarSource) : BaseViewModel() {

    val savedCar: Flow<ManualCar?> = CarMappingFlow(cars.carsFlow())
}
