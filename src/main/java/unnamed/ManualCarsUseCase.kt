package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * The car the user entered by hand ([CarRepository2]). [carFlow] emits null when there is none.
 */
interface ManualCarsUseCase {

    val carFlow: Flow<ManualCarEntity?>

    suspend fun assignVin(vin: String): Boolean

    suspend fun uploadCurrentCar(): Boolean

    suspend fun deleteCar(): Boolean

    suspend fun updateCarDetails(
        outletIds: List<Int>,
        name: String,
        chargingPowerAc: Double?,
        chargingPowerDc: Double?,
        batteryCapacity: Double?,
    ): Boolean

    /** The manual car, as the vehicle state reads it. */
    fun manualCar(): Flow<ManualCarEntity?> = carFlow

    fun manualCarFlow(): Flow<ManualCarEntity?> = carFlow

    /** Adds the car with this VIN. */
    suspend fun addCar(vin: String): Boolean = assignVin(vin)

    suspend fun removeManualCar(): Boolean = deleteCar()

    suspend fun updateManualCar(
        outletIds: List<Int>?,
        name: String?,
        chargingPowerAc: Double?,
        chargingPowerDc: Double?,
        batteryCapacity: Double?,
    ): Boolean {
        val car = carFlow.first()
        // No outlet chosen, or the one the car's outlets make up (the screen shows it chosen), keeps
        // the car's outlets: Type 2 and CCS show as Combo, whose ids are CCS alone.
        val chosen = outletIds?.takeIf { ManualCar.empty.copy(outletIds = it).outletType != car?.outletType }
        return updateCarDetails(
            chosen ?: car?.outletIds.orEmpty(),
            name.orEmpty(), chargingPowerAc, chargingPowerDc, batteryCapacity,
        )
    }

    /**
     * The manual-car step of deleting the price-optimised charging setup: true when no manual car
     * is left, deleting the one there is.
     */
    suspend fun hasManualCars(): Boolean = carFlow.first() == null || deleteCar()
}
