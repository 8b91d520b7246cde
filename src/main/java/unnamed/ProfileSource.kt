package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The active charging profile of the selected car, as a summary; null while the car has none.
 */
interface ProfileSource {
    fun profiles(): Flow<ProfileCar?>
}
