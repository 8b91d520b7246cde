package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The charging profiles of the selected car.
 */
interface ProfilesListUseCase {

    val state: Flow<ProfilesResult>

    /**
     * Makes the profile with [id] the active one; whether that succeeded.
     */
    suspend fun selectProfile(id: Int): Boolean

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
