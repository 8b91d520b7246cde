package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The account's saved car, as the profile shows it: the user's car ([ManualCarsUseCase]), or null
 * when there is none (signed out, or the car unpaired).
 */
class AccountViewModel(cars: ManualCarsUseCase) : BaseViewModel() {

    val savedCar: Flow<ManualCar?> = cars.manualCarFlow()
}
