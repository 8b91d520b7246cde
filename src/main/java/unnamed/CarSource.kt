package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Car
import kotlinx.coroutines.flow.Flow

/**
 * The cars of the charge-and-pay account ([CarRepository]), as the manual car ([CarRepository2])
 * reads and writes them. The Boolean results tell whether the call succeeded.
 */
interface CarSource {

    val cars: Flow<List<Car>>

    /** The same list as [cars]. */
    fun carsFlow(): Flow<List<Car>> = cars

    suspend fun hasCarDetails(): Boolean

    suspend fun updateCar(id: String, car: Car): Boolean

    suspend fun addCar(car: Car): Boolean

    /** Adds [car]; see [addCar]. */
    suspend fun createCar(car: Car): Boolean = addCar(car)

    /** Unpairs the paired car; false when there is none or the call fails. */
    suspend fun deleteCar(): Boolean
}
