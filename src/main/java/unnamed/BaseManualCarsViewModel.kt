package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.OutletTypeSelection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/**
 * The manual car being described: its stored values, the chosen outlet type and the user's name
 * ([ManualCarsViewModel]).
 */
abstract class BaseManualCarsViewModel : BaseViewModel() {

    abstract val selectedOutletTypeFlow: MutableStateFlow<OutletTypeSelection?>

    abstract val manualCar: Flow<ManualCar?>

    abstract val userName: Flow<String>

    abstract suspend fun updateManualCar(
        name: String?,
        chargingPowerAc: Double?,
        chargingPowerDc: Double?,
        batteryCapacity: Double?,
    ): Boolean

    abstract fun selectedOutletType(type: OutletTypeSelection)

    abstract suspend fun removeElectricVehicle(): Boolean

    /**
     * The car description screen's names for the members above. The screen describes an empty car
     * when there is none (never paired, or unpaired), so that its pair link shows.
     */
    val carFlow: Flow<ManualCar?> get() = manualCar.map { it ?: ManualCar.empty }

    val selectedOutletFlow: MutableStateFlow<OutletTypeSelection?> get() = selectedOutletTypeFlow

    val nameFlow: Flow<String?> get() = userName

    fun selectOutletType(type: OutletTypeSelection) = selectedOutletType(type)

    /** Saves the car: [power] is the AC, [range] the DC charging power, [capacity] the battery. */
    suspend fun saveCar(name: String?, power: Double?, range: Double?, capacity: Double?): Boolean =
        updateManualCar(name, power, range, capacity)

    suspend fun unpair(): Boolean = removeElectricVehicle()
}
