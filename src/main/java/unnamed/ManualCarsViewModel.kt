/*
 * Backs a manual car screen. It exposes the user's name and the current manual car as flows, keeps
 * the chosen outlet type in state, and forwards update and remove requests to the manual cars use
 * case. An outlet type is sent only if selectedOutletType was called before updateManualCar;
 * otherwise null outlet ids are passed.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.OutletTypeSelection
import com.lansanor.android.emsp.network.api.chargeAndPay.models.outletSelectionToIds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

internal class ManualCarsViewModel(
    userDetailsUseCase: UserDetailsUseCase,
    private val manualCarsUseCase: ManualCarsUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider(),
) : BaseManualCarsViewModel() {

    private val userNameFlow: Flow<String> = userDetailsUseCase
        .userDetailsFlow()
        .map { userDetails -> userDetails.userName() }

    /**
     * Starts as null and is set only through selectedOutletType.
     */
    override val selectedOutletTypeFlow = MutableStateFlow<OutletTypeSelection?>(null)

    // Empty cars are emitted as null
    private val manualCarsFlow: Flow<ManualCar?> = manualCarsUseCase
        .manualCarFlow()
        .map { manualCar -> manualCar.takeIf { it?.isEmpty() == false } }

    override val manualCar: Flow<ManualCar?>
        get() = manualCarsFlow

    override val userName: Flow<String>
        get() = userNameFlow

    override suspend fun updateManualCar(
        name: String?,
        chargingPowerAc: Double?,
        chargingPowerDc: Double?,
        batteryCapacity: Double?,
    ): Boolean {
        // Converts the held selection to ids and then to their identifiers. With no selection the
        // whole list is null, not empty.
        val selectedOutletType = selectedOutletTypeFlow.value?.outletSelectionToIds()
            ?.map { it.identifier() }

        // Returns whatever the use case reports, so the caller learns whether the update
        // succeeded.
        return manualCarsUseCase.updateManualCar(
            selectedOutletType,
            name,
            chargingPowerAc,
            chargingPowerDc,
            batteryCapacity
        )
    }

    override fun selectedOutletType(type: OutletTypeSelection) {
        selectedOutletTypeFlow.value = type
    }

    override suspend fun removeElectricVehicle(): Boolean =
        manualCarsUseCase.removeManualCar()

}
