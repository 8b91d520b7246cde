package unnamed

import com.lansanor.android.emsp.network.api.carDetails.models.ProfileDto

interface ProfileRepository2 {
    /**
     * The single-profile flow may emit null; the list flow never does.
     */
    fun profileFlow(): pp3<ProfileDto?>
    fun profilesFlow(): pp3<List<ProfileDto>>
    suspend fun updateProfile(data: ProfileDto): Boolean
}
