package unnamed

import com.lansanor.android.emsp.network.api.carDetails.models.BrandDto
import com.lansanor.android.emsp.network.api.carDetails.models.CarDto
import com.lansanor.android.emsp.network.api.carDetails.models.RequiredActionDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * The vehicle wizard's use cases over the car-details repositories of AppModules4.kt
 * ([CarDetailsDataSource], [ProfileRepository2]); bound in ProfileModule.
 */
private fun CarDto.toVehicle() = VehicleEntity(vin = vin, name = brand.toModelBrand().name)

internal class CarsListProvider(private val carDetails: CarDetailsDataSource) : CarsListUseCase {
    override val state: Flow<CarsListUseCase.CarsResult> = carDetails.cars.map { cars ->
        if (cars.isEmpty()) CarsListUseCase.CarsResult.CarsEmpty
        else CarsListUseCase.CarsResult.CarsLoaded(cars.map { it.toVehicle() })
    }
}

internal class SelectedCarProvider(private val carDetails: CarDetailsDataSource) : SelectedCarUseCase {
    override fun selectedCar(): Flow<SelectedCarUseCase.SelectedCarResult> =
        carDetails.car
            .map<CarDto, SelectedCarUseCase.SelectedCarResult> { SelectedCarUseCase.SelectedCarResult.SelectedCarFound(it.toVehicle()) }
            // The backend answers "no car selected" with an error.
            .catch { emit(SelectedCarUseCase.SelectedCarResult.NoSelectedCar) }
            .onStart { emit(SelectedCarUseCase.SelectedCarResult.SelectedCarLoading) }

    override suspend fun selectCar(vin: String): Boolean = carDetails.checkVin(vin)
}

internal class IssuesProvider(
    private val carDetails: CarDetailsDataSource,
    private val api: CarDetailsApi2,
) : IssuesUseCase {
    override fun getIssues(): Flow<List<RequiredActionDto>> = carDetails.requiredActions

    /** Applies the compatible configuration to the selected car, which clears its required actions. */
    override suspend fun fixIssues(): Boolean = api.deleteConfigurationById() is ApiResult.Success
}

internal class SelectedBrandProvider(private val carDetails: CarDetailsDataSource) : SelectedBrandUseCase {
    /** Counts the brand accounts linked here, so that the brand is read again after each. */
    private val linked = MutableStateFlow(0)

    /** The backend answers with an error while no brand account is linked. */
    override fun brand(): Flow<ConnectionStateHolder.Brand?> = linked.flatMapLatest {
        carDetails.brand.map<BrandDto, ConnectionStateHolder.Brand?> { it.toModelBrand() }.catch { emit(null) }
    }

    override suspend fun selectBrand(userDetails: ConnectionStateHolder.UserDetails): Boolean =
        carDetails.createUser(userDetails.authCode, userDetails.codeVerifier, userDetails.brand.toDtoBrand())
            .also { if (it) linked.value++ }
}

/**
 * The profiles of the selected car with the active one; a selected profile becomes the active one.
 */
internal class ProfilesListProvider(
    private val profiles: ProfileRepository2,
    private val api: CarDetailsApi2,
) : ProfilesListUseCase {
    override val state: Flow<ProfilesListUseCase.ProfilesResult> =
        combine(profiles.profilesFlow(), profiles.profileFlow().catch { emit(null) }) { list, active ->
            if (list.isEmpty()) ProfilesListUseCase.ProfilesResult.ProfilesEmpty
            else ProfilesListUseCase.ProfilesResult.ProfilesLoaded(list.map { ProfileCar(it.id, it.name) }, active?.id)
        }

    override suspend fun selectProfile(id: Int): Boolean {
        val profile = profiles.profilesFlow().first().firstOrNull { it.id == id } ?: return false
        return profiles.updateProfile(profile)
    }
}
