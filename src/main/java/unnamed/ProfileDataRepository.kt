package unnamed

import com.lansanor.android.emsp.network.api.carDetails.models.GetProfilesResponseDto
import com.lansanor.android.emsp.network.api.carDetails.models.ProfileDto
import kotlinx.coroutines.flow.Flow

/**
 * The charging profiles of the selected car, read and set through the smart-charging API. Built
 * like [CarDetailsDataRepository]: single values through [GetDataUseCase], lists through
 * [ApiListFlowFactory].
 */
internal class ProfileDataRepository(
    private val carDetailsSmartChargingApi: CarDetailsApi2,
    getData: GetDataUseCase,
    getCollectionGeneric: ApiListFlowFactory,
) : ProfileRepository2 {

    private val activeProfile = getData<ProfileDto, ProfileDto?>(
        { carDetailsSmartChargingApi.getActiveProfile() },
        { value },
        true,
    )

    private val profiles = getCollectionGeneric.invoke<ProfileDto, GetProfilesResponseDto>(
        { carDetailsSmartChargingApi.getChargingProfiles() },
        { it.value.profiles },
        emitEmptyListOnError = true,
    )

    override fun profileFlow(): Flow<ProfileDto?> = activeProfile

    override fun profilesFlow(): Flow<List<ProfileDto>> = profiles

    /**
     * Sets [data] as the active profile; only ApiResult.Success gives true.
     */
    override suspend fun updateProfile(data: ProfileDto): Boolean =
        carDetailsSmartChargingApi.setActiveProfile(data) is ApiResult.Success
}
