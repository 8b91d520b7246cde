package unnamed

import com.lansanor.android.emsp.network.api.carDetails.models.BrandDto
import com.lansanor.android.emsp.network.api.carDetails.models.CarDto
import com.lansanor.android.emsp.network.api.carDetails.models.RequiredActionDto
import kotlinx.coroutines.flow.Flow

/**
 * The smart-charging car details as flows and checks: the brand of the linked user, the user's
 * cars, the selected car and its required actions. [CarDetailsDataRepository] implements it over
 * [CarDetailsApi2].
 */
interface CarDetailsDataSource {
    val brand: Flow<BrandDto>
    val cars: Flow<List<CarDto>>
    val car: Flow<CarDto>
    val requiredActions: Flow<List<RequiredActionDto>>

    /** Whether the car with [vin] could be selected. */
    suspend fun checkVin(vin: String): Boolean

    /** Whether a brand user exists. */
    suspend fun checkUser(): Boolean

    /** Links the brand account from its [auth] code and code [verifier]; whether that succeeded. */
    suspend fun createUser(auth: String, verifier: String, brand: BrandDto): Boolean

    /** Whether the brand user can be read. */
    suspend fun checkUserStatus(): Boolean
}
