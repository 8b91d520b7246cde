/*
 * Backs CarDetailsDataSource with CarDetailsApi2 calls. Four properties are created at
 * construction by passing an API call plus a mapping lambda to the injected getData or collection
 * factory. Four suspend functions each make one direct API call and reduce its ApiResult to true
 * only for ApiResult.Success.
 */
package unnamed

import com.lansanor.android.emsp.network.api.carDetails.models.BrandDto
import com.lansanor.android.emsp.network.api.carDetails.models.CarDto
import com.lansanor.android.emsp.network.api.carDetails.models.CreateUserDto
import com.lansanor.android.emsp.network.api.carDetails.models.GetUserDto
import com.lansanor.android.emsp.network.api.carDetails.models.RequiredActionDto
import com.lansanor.android.emsp.network.api.carDetails.models.RequiredActionsDto

internal class CarDetailsDataRepository(
    private val carDetailsSmartChargingApi: CarDetailsApi2,
    getData: GetDataUseCase,
    getCollectionGeneric: ApiListFlowFactory,
) : CarDetailsDataSource {
    /**
     * Fetches the user but keeps only its brand field.
     */
    override val brand = getData<GetUserDto, BrandDto>(
        { carDetailsSmartChargingApi.getUser() },
        { value.brand },
        true,
    )

    // The third parameter keeps its default, so the flag is passed by name.
    override val cars = getCollectionGeneric.invoke<CarDto, List<CarDto>>(
        { carDetailsSmartChargingApi.getCars() },
        { it.value },
        emitEmptyListOnError = true,
    )

    override val car = getData<CarDto, CarDto>(
        { carDetailsSmartChargingApi.getSelectedCar() },
        { value },
        true,
    )

    /**
     * Unwraps the RequiredActionsDto to its requiredActions list.
     */
    override val requiredActions =
        getCollectionGeneric.invoke<RequiredActionDto, RequiredActionsDto>(
            { carDetailsSmartChargingApi.getRequiredActions() },
            { it.value.requiredActions },
            emitEmptyListOnError = true,
        )

    /**
     * Checks the VIN by submitting it through setSelectedCar; any non-Success result gives false.
     */
    override suspend fun checkVin(vin: String): Boolean {
        return carDetailsSmartChargingApi.setSelectedCar(vin) is ApiResult.Success
    }

    override suspend fun checkUser(): Boolean {
        return carDetailsSmartChargingApi.getUser() is ApiResult.Success
    }

    /**
     * Packs the three arguments into CreateUserDto in declaration order.
     */
    override suspend fun createUser(auth: String, verifier: String, brand: BrandDto): Boolean {
        val body = CreateUserDto(auth, verifier, brand)
        return carDetailsSmartChargingApi.createUser(body) is ApiResult.Success
    }

    /**
     * Same getUser call and test as checkUser.
     */
    override suspend fun checkUserStatus(): Boolean {
        return carDetailsSmartChargingApi.getUser() is ApiResult.Success
    }
}
