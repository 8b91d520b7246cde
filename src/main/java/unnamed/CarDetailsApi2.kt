package unnamed

import com.lansanor.android.emsp.network.api.carDetails.models.CarDto
import com.lansanor.android.emsp.network.api.carDetails.models.ConsentResponseDto
import com.lansanor.android.emsp.network.api.carDetails.models.CreateUserDto
import com.lansanor.android.emsp.network.api.carDetails.models.GetProfilesResponseDto
import com.lansanor.android.emsp.network.api.carDetails.models.GetUserDto
import com.lansanor.android.emsp.network.api.carDetails.models.ProfileDto
import com.lansanor.android.emsp.network.api.carDetails.models.RequiredActionsDto

/**
 * The smart-charging endpoints of the car-details backend (`car-details/v1/smart-charging`):
 * the brand user, the cars and the selected car, its charging profiles, the consent document and
 * the required actions. [CarDetailsRepository2] calls the backend; [CarDetailsSmartChargingRepository]
 * caches the reads in front of it.
 */
interface CarDetailsApi2 {

    /** The brand user (`idk-users`). */
    suspend fun getUser(): ApiResult<GetUserDto>

    suspend fun createUser(data: CreateUserDto?): ApiResult<Unit>

    suspend fun deleteUser(): ApiResult<Unit>

    suspend fun getCars(): ApiResult<List<CarDto>>

    suspend fun getSelectedCar(): ApiResult<CarDto>

    /** Selects the car with [vin]. */
    suspend fun setSelectedCar(vin: String?): ApiResult<Unit>

    /** The compatible configuration of the selected car: what [getRequiredActions] reads. */
    suspend fun getRequiredActions(): ApiResult<RequiredActionsDto>

    /** Clears the compatible configuration of the selected car, and so its required actions. */
    suspend fun deleteConfigurationById(): ApiResult<Unit>

    suspend fun getChargingProfiles(): ApiResult<GetProfilesResponseDto>

    suspend fun getActiveProfile(): ApiResult<ProfileDto>

    suspend fun setActiveProfile(data: ProfileDto?): ApiResult<Unit>

    /** The consent document in the user's locale. */
    suspend fun getConsentDocument(): ApiResult<ConsentResponseDto>

    /** Accepts the consent document of [versionId]. */
    suspend fun setConsent(versionId: String): ApiResult<Unit>
}
