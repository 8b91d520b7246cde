/*
 * Contract for observing the current profile and all profiles as flows, and updating one profile,
 * returning a Boolean.
 */
package unnamed

import com.lansanor.android.emsp.network.api.carDetails.models.ProfileDto
import kotlinx.coroutines.flow.Flow

interface ProfileRepository2 {
    fun profileFlow(): Flow<ProfileDto?>
    fun profilesFlow(): Flow<List<ProfileDto>>
    suspend fun updateProfile(data: ProfileDto): Boolean
}
