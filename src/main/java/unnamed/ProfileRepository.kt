/*
 * Turns each profile emitted by getProfiles into its summary and exposes that as a ProfileSource.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest

class ProfileRepository(
    private val getProfiles: ProfileRepository2
) : ProfileSource {

    /**
     * A null profile stays null; mapLatest cancels an unfinished mapping when a newer profile
     * arrives.
     */
    override fun profiles(): Flow<ProfileCar?> =
        getProfiles.profileFlow()
            .mapLatest { profile -> profile?.toSummary() }
}
