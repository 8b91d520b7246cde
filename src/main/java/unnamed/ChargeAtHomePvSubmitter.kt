/*
 * Submits a user's PV charging setup: it turns the entered values into a complete state, reads the
 * charger's location id, creates a PV installation through the API, then switches the PV forecast
 * feature on. Each step returns a failure result early, so a later step runs only after the
 * earlier ones succeed.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargeAtHomeLocationId
import com.lansanor.android.emsp.network.api.chargeAtHome.models.PVInstallationCreateBody
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

class ChargeAtHomePvSubmitter(
    private val chargeAtHomeApi: ChargeAtHomeApi,
    private val locationUseCase: LocationUseCase,
    private val pvForecastFeature: ChargingLimitController
) : SystemCreator {

    /**
     * Wraps the feature's state flow so that each emitted state becomes a Boolean; nothing runs
     * until something collects it.
     */
    private val validityFlow = ValidityFlow(pvForecastFeature.value)

    override suspend fun createSystem(userEnteredValues: UserEnteredValues): SystemCreator.CreateSystemResult {
        // A null conversion means required fields are missing, so the error is logged and
        // IncompleteState is returned before the address lookup.
        val state = userEnteredValues.toPvChargingSetupState() ?: run {
            Logger.e(this, "Incomplete submit state", null)
            return SystemCreator.CreateSystemResult.Failure.IncompleteState
        }

        // Only the first emitted address list is read; if it is null or yields no id, a failure
        // result is returned before any network call.
        val locationId = locationUseCase.observeChargerAddresses().first()?.id?.value ?: run {
            Logger.e(this, "Missing charger address", null)
            return SystemCreator.CreateSystemResult.Failure.IncompleteState
        }

        // Any non-success API result gives FailedToCreateSystem, and the forecast feature is then
        // left untouched.
        val installationCreated = createInstallation(state = state, locationId = locationId)
        if (installationCreated.not()) {
            return SystemCreator.CreateSystemResult.Failure.FailedToCreateSystem
        }

        // The installation already exists at this point, so a false result from enabling the
        // forecast becomes UnknownFailure.Other, not FailedToCreateSystem.
        return if (isPvForecastEnabled().not()) {
            SystemCreator.CreateSystemResult.Failure.UnknownFailure.Other
        } else {
            SystemCreator.CreateSystemResult.Success
        }
    }

    /**
     * Returns true only for ApiResult.Success. Capacity is sent in watt-peak: 2.5 kWp becomes
     * 2500, and toInt cuts 2500.4 down to 2500.
     */
    private suspend fun createInstallation(state: PVChargingSetupStateComplete, locationId: String): Boolean {
        return chargeAtHomeApi.createPVInstallation(
            PVInstallationCreateBody(
                capacityInWattPeak = (state.capacityInKiloWattPeak * 1000).toInt(),
                locationId = ChargeAtHomeLocationId(locationId),
                tilt = state.angle,
                azimuth = state.orientation.degree
            )
        ) is ApiResult.Success
    }

    /**
     * Turns the feature on rather than only reading it, and passes on the Boolean that setEnabled
     * returns.
     */
    private suspend fun isPvForecastEnabled(): Boolean {
        return pvForecastFeature.setEnabled(true)
    }

    // Emits true only while the forecast feature is in its enabled state
    class ValidityFlow(
        private val flow: Flow<PvForecastCharging>
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(ValidityCollector(collector))
        }

        class ValidityCollector(
            private val collector: FlowCollector<Boolean>
        ) : FlowCollector<PvForecastCharging> {
            override suspend fun emit(value: PvForecastCharging) {
                // Both checks must pass: an Enabled value whose isEnabled is false emits false, as
                // does any other subtype.
                collector.emit(value is PvForecastCharging.Enabled && value.isEnabled)
            }
        }
    }
}
