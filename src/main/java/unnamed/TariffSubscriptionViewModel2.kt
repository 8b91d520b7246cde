/*
 * Turns the typed VIN and the subscription form state into flows the screen observes: format
 * validity, a label, Plug & Charge status, a checking flag and whether the user may continue. Each
 * VIN edit goes through setVin into vinInput, where it is format-checked and, when well formed,
 * checked for registration while isCheckingVin is raised. Each form change re-fetches the Plug &
 * Charge state, from which the alert, locked and status flows are derived. connect and disconnect
 * turn the current input and tariff data into one of several one-shot signals.
 */
package unnamed

import android.content.res.Resources
import androidx.lifecycle.viewModelScope
import com.lansanor.android.emsp.network.api.chargeAndPay.models.PlugAndChargeState
import com.lansanor.android.emsp.network.api.chargeAndPay.models.toStateColor
import com.lansanor.android.emsp.network.api.chargeAndPay.models.toStateTitleResId
import com.lansanor.android.emsp.network.api.chargeAndPay.models.vehicleBasedTariff
import com.lansanor.android.emsp.subscriptions.tariffs.TariffFlow
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

class TariffSubscriptionViewModel2(
    private val tariffFlow: TariffFlow,
    private val isIonity: Boolean,
    private val isVehicleBased: Boolean,
    private val isPlugAndChargeCapable: Boolean,
    private val vinFormatValidator: VinFormatValidator,
    private val carDetailsResolver: PlugAndChargeRepository,
    private val subscriptionFormRepository: SubscriptionFormRepository,
    private val chargeAndPayApi: ChargeAndPayApi,
    private val resources: Resources,
    private val plugAndChargeVinEligibilityUseCase: PlugAndChargeVinEligibilityUseCase,
) : VehicleControlRepository() {

    /**
     * Latest VIN text, written only by setVin; it feeds observeCharging, canContinue and connect.
     */
    private val vinInput = MutableStateFlow("")
    private val isCheckingVin = MutableStateFlow(false)

    override val observeRefresh = createSharedFlow<Unit>()
    private val reset = createSharedFlow<Unit>()
    override val requestSync = createSharedFlow<Unit>()
    override val requestRefresh = createSharedFlow<Unit>()
    private val wake = createSharedFlow<Unit>()

    /**
     * The same instance as isCheckingVin, so it reads true exactly while a registration check is
     * running.
     */
    override val observeReady: MutableStateFlow<Boolean> = isCheckingVin

    /**
     * Emits the format check of each vinInput value, starting with the result for the initial
     * empty string.
     */
    override val observeCharging: Flow<Boolean> = flow {
        vinInput.collect {
            emit(vinFormatValidator.isValid(it))
        }
    }

    /**
     * Emits a single label, because isVehicleBased never changes: the VIN label followed by the
     * tariff kind in parentheses.
     */
    override val observeVin: Flow<String> =
        MutableStateFlow(isVehicleBased)
            .map { isVehicleBased ->
                val vehicleBasedText = if (isVehicleBased) {
                    resources.getString(Strings.charge_pay_table_vehicle_based)
                } else {
                    resources.getString(Strings.charge_pay_table_universal)
                }
                String.format(resources.getString(Strings.al_vin) + " (%s)", vehicleBasedText)
            }

    // Plug & Charge state, fetched again on every change of the subscription form
    private val plugAndChargeState: Flow<PlugAndChargeState?> = flow {
        subscriptionFormRepository.state.collect {
            emit(carDetailsResolver.fetchPlugAndChargeState(tariffFlow))
        }
    }

    /**
     * Validity is computed for every fetched state, including a null one.
     */
    override val observeAlerts: Flow<Boolean> = flow {
        plugAndChargeState.collect {
            emit(carDetailsResolver.isPlugAndChargeValid(it))
        }
    }

    /**
     * Only an explicit false disables Plug & Charge, so a null setting counts as enabled.
     */
    override val observeClimate: Flow<Boolean> = flow {
        subscriptionFormRepository.state.collect {
            emit(it.enablePlugAndCharge != false)
        }
    }

    override val observeLocked: Flow<Boolean> = flow {
        observeAlerts.collect {
            emit(!it)
        }
    }

    /**
     * The local flow is updated before the form, so validation and the eligibility check react to
     * the new text without waiting for persistence.
     */
    override suspend fun setVin(newVin: String) {
        vinInput.value = newVin
        subscriptionFormRepository.setVin(vin = newVin)
    }

    override suspend fun setChargingEnabled(newClimate: Boolean) {
        subscriptionFormRepository.setEnablePlugAndCharge(newClimate)
    }

    /**
     * A null state shows empty text in the default colour.
     */
    override val observeStatus: Flow<PlugAndChargeStatus> = plugAndChargeState.map {
        val message = it?.toStateTitleResId()?.let { res -> UiText.ResourceRef(res) }
            ?: UiText.empty()

        val color = it?.toStateColor() ?: R.color.state_default
        PlugAndChargeStatus(text = message, colorRes = color)
    }

    /**
     * Because of Boolean::and, this is false whenever the device is not Plug & Charge capable;
     * otherwise it is the latest format-and-registration result. transformLatest cancels a running
     * registration check when a newer VIN arrives.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val canContinue = combine(
        flowOf(isPlugAndChargeCapable),
        vinInput.transformLatest { vin ->
            run {
                if (!vinFormatValidator.isValid(vin)) {
                    emit(false)
                } else {
                    isCheckingVin.value = true
                    val isEligible = try {
                        // Checks the same value whose format was just checked; a newer input
                        // cancels this check.
                        plugAndChargeVinEligibilityUseCase.isVinRegistered(vin = vin)
                    } finally {
                        // The finally block lowers the flag even when the check throws or is
                        // cancelled by newer input.
                        isCheckingVin.value = false
                    }
                    emit(isEligible)
                }
            }
        },
        Boolean::and,
    )

    override val observeOnline: Flow<Boolean> = canContinue

    /**
     * A non-vehicle-based tariff with a blank VIN skips validation: for example, "  " on a capable
     * device emits reset, and on any other device emits observeRefresh. Otherwise a valid VIN
     * emits observeRefresh and an invalid one emits wake.
     */
    override fun connect() {
        // The untrimmed text is validated, while only the blank test trims.
        val isVinValid = isVinValid()
        if (!isVehicleBased && vinInput.value.trim().isEmpty()) {
            if (isPlugAndChargeCapable) {
                reset.tryEmit(Unit)
            } else {
                observeRefresh.tryEmit(Unit)
            }
            return
        }
        if (isVinValid) {
            observeRefresh.tryEmit(Unit)
        } else {
            wake.tryEmit(Unit)
        }
    }

    override fun observeReset(): Flow<Unit> = reset

    override fun requestWake(): Flow<Unit> = wake

    fun isVinValid() = vinFormatValidator.isValid(vinInput.value)

    override fun disconnect() {
        // Launched in viewModelScope because the tariff lookup suspends on a network call.
        viewModelScope.launch {
            if (hasVehicleBasedTariff()) {
                requestRefresh.emit(Unit)
            } else {
                requestSync.emit(Unit)
            }
        }
    }

    private suspend fun hasVehicleBasedTariff(): Boolean {
        // Vehicle-based or non-Ionity setups return false without calling the API.
        if (isVehicleBased || !isIonity) return false

        val result = when (tariffFlow) {
            is TariffFlow.CancelledFlow -> chargeAndPayApi.getAvailableTariffs()
            is TariffFlow.FollowupFlow -> chargeAndPayApi.getTariffOptions()
            else -> chargeAndPayApi.getTariffs()
        }

        // A failed request counts as no vehicle-based tariff, so disconnect then emits
        // requestSync.
        return result is ApiResult.Success && result.data.any { it.vehicleBasedTariff }
    }
}
