package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The charging profiles of the selected car.
 */
interface ProfilesListUseCase {

    val state: Flow<ProfilesResult>

    /**
     * Suspends until the profile with [id] is removed from the car.
     */
    suspend fun deleteProfile(id: Int)

    sealed class ProfilesResult {
        data object ProfilesEmpty : ProfilesResult()

        /**
         * [selectedId] is the id of the active profile, or null when none is active.
         */
        data class ProfilesLoaded(
            val profiles: List<ProfileCar>,
            val selectedId: Int? = null,
        ) : ProfilesResult()
    }
}
