/*
 * Supplies a flow of cost amounts for a charger on a given date, and serves as the
 * ChargeCostFunction invoked with a ChargerId. Only the date fixed at construction counts as
 * today. For that date the charger's state flow is mapped to a summary cost amount. Any other date
 * gets a single 0.0.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class EnergyForecastProvider(
    private val getChargerStateFactory: ChargerStateSource.Factory,
    timeProvider: TimeProvider,
) : ChargeCostFunction {

    /**
     * Computed once at construction, so a long-lived instance keeps the creation day as today
     * after midnight.
     */
    private val today = timeProvider.now().atZone(timeProvider.zone).toLocalDate()

    fun getEnergyForDate(chargerId: String, selectedDate: LocalDate): Flow<Double> {
        return if (selectedDate == today) {
            val chargerState = getChargerStateFactory.create(chargerId).observe()
            // Repeated amounts are dropped: 2.5, 2.5, 3.0 emits only 2.5 then 3.0.
            EnergyForecastFlow(chargerState).distinctUntilChanged()
        } else {
            flowOf(0.0)
        }
    }

    override operator fun invoke(
        chargerId: ChargerId,
        selectedDate: LocalDate
    ): Flow<Double> = getEnergyForDate(chargerId.value, selectedDate)

    private class EnergyForecastFlow(
        private val delegate: Flow<ChargerState>,
    ) : Flow<Double> by delegate.map({
        // Only the four summary or feature variants carry a cost; any other state yields 0.0.
        when (it) {
            is ChargerState.Response.Data.Body.LegacySession.Summary ->
                it.details.cost.amount
            is ChargerState.Response.Data.Body.ChargingSession2.SessionState.Summary ->
                it.details.cost.amount
            is ChargerState.Response.Data.Body.ChargingSession2.SmartChargingFeature.SessionChargingFeature ->
                it.summary.cost.amount
            is ChargerState.Response.Data.DeviceEvent.Feature ->
                it.summary.cost.amount
            else -> 0.0
        }
    })
}
