/*
 * Serves one manual car per auth state by merging a local override with the car source.
 * transformLatest restarts carFlow on each auth change, cancelling the previous inner flow.
 * Unauthorized users get null. Otherwise the override wins unless it equals ManualCar.empty, in
 * which case the first source car is shown. Mutating methods read the current car from carFlow,
 * set the override, then call cars.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest

class CarRepository2(
    private val cars: CarSource,
    userAuthStateUseCase: FlowSupplier,
) : ManualCarsUseCase {
    /**
     * ManualCar.empty means no local edit, so carFlow reads from cars; any other value, even
     * null, overrides the source.
     */
    private val carState = MutableStateFlow<ManualCar?>(ManualCar.empty)

    override val carFlow: Flow<ManualCar?> =
        userAuthStateUseCase().transformLatest { authState ->
            emitAll(
                if (authState == AuthState.UnAuthorized) {
                    // Clearing the override here means a later sign-in shows the source's car, not
                    // an edit left from the earlier session.
                    resetCarState()
                    flowOf(null)
                } else {
                    carState.transformLatest { car ->
                        if (car != ManualCar.empty) {
                            emit(car)
                        } else {
                            emitAll(CarMappingFlow(cars.carsFlow()))
                        }
                    }
                }
            )
        }

    private fun resetCarState() {
        carState.value = ManualCar.empty
    }

    private suspend fun saveCar(newCar: ManualCar): Boolean {
        carState.value = newCar
        return if (newCar.vin != null) {
            cars.updateCar(newCar.vin, newCar.toCar())
        } else {
            cars.createCar(newCar.toCar()).also {
                if (it) {
                    // After a successful create, dropping the override makes carFlow fall back to
                    // the source's stored car; on failure the unsaved edit stays visible.
                    carState.value = ManualCar.empty
                }
            }
        }
    }

    override suspend fun assignVin(vin: String): Boolean {
        // With no current car, e.g. assignVin("X") builds ManualCar.empty with VIN "X", so saveCar
        // calls updateCar rather than createCar.
        val car = carFlow.first() ?: ManualCar.empty
        val newCar = car.copy(vin = vin)
        return saveCar(newCar)
    }

    override suspend fun uploadCurrentCar(): Boolean {
        val car = carFlow.first()
        if (car == null) return false
        // The update is addressed by the current VIN, but the uploaded car data carries none
        val vin = car.vin ?: return false
        val carWithoutVin = car.copy(vin = null)
        // The override drops the VIN too, so later reads of carFlow see a car without one.
        carState.value = car.copy(vin = null)
        return cars.updateCar(vin, carWithoutVin.toCar())
    }

    override suspend fun deleteCar(): Boolean {
        val result = cars.deleteCar()
        // null, unlike ManualCar.empty, keeps carFlow emitting null instead of re-reading the
        // source.
        if (result) carState.value = null
        return result
    }

    override suspend fun updateCarDetails(
        outletIds: List<Int>,
        name: String,
        chargingPowerAc: Double?,
        chargingPowerDc: Double?,
        batteryCapacity: Double?
    ): Boolean {
        val car = carFlow.first() ?: ManualCar.empty
        val newCar = car.copy(
            batteryCapacity = batteryCapacity,
            chargingPowerAc = chargingPowerAc,
            chargingPowerDc = chargingPowerDc,
            name = name,
            outletIds = outletIds,
        )
        return saveCar(newCar)
    }
}
