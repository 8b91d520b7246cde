package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Car
import kotlinx.coroutines.flow.Flow

class CarRepository(
    private val chargeAndPayApi: ChargeAndPayApi,
    private val carDetailsApi: CarDetailsApi,
    getCollectionGeneric: ApiListFlowFactory,
) : CarSource {

    /**
     * The cast is unchecked, so a list of another element type fails only when an element is read.
     */
    @Suppress("UNCHECKED_CAST")
    override val cars: Flow<List<Car>> = getCollectionGeneric.toListFlow(
        apiCall = { chargeAndPayApi.getCars() },
        mapper = { value as List<Car> },
        forceRefresh = true,
    )

    /**
     * Only ApiResult.Success gives true; any other result, including errors, yields false. addCar
     * and updateCar follow the same rule.
     */
    override suspend fun hasCarDetails(): Boolean =
        carDetailsApi.fetchCarDetails() is ApiResult.Success<*>

    override suspend fun updateCar(id: String, car: Car): Boolean =
        chargeAndPayApi.updateCar(id, car) is ApiResult.Success<*>

    override suspend fun addCar(car: Car): Boolean =
        chargeAndPayApi.addCar(car) is ApiResult.Success<*>

    /**
     * The charge-and-pay API removes no car: the paired car, addressed by its VIN, is replaced by
     * an empty one, so that its VIN, name, outlets and powers are forgotten.
     */
    override suspend fun deleteCar(): Boolean {
        val cars = chargeAndPayApi.getCars() as? ApiResult.Success<List<Car>> ?: return false
        val car = cars.value.firstOrNull { it.vin != null } ?: return false
        return updateCar(car.vin!!, Car())
    }
}
