/*
 * Exposes a charging-limit state driven by the charger-id list: while the non-null list holds
 * exactly one entry, value forwards each charger-details item's pvForecastCharging, otherwise it
 * emits WithoutCharging. Both setters simply delegate to the injected suspend blocks and return
 * their Boolean result.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

internal class ChargerSettingsRepository(
    getAllChargerIds: ChargerListSupplier,
    chargerDetails: Flow<ChargerDetailsEntity>,
    private val updateEnabledBlock: suspend (enabled: Boolean) -> Boolean,
    private val updateThresholdBlock: suspend (threshold: Int) -> Boolean,
) : ChargingLimitController {
    private val stateFlow: Flow<Boolean> =
        getAllChargerIds().filterNotNull().singleCharger()

    private val chargerDetails: Flow<ChargerDetailsEntity> = chargerDetails

    override suspend fun setEnabled(enabled: Boolean) = updateEnabledBlock(enabled)

    override suspend fun isAboveThreshold(threshold: Int) = updateThresholdBlock(threshold)

    override val value: Flow<PvForecastCharging> get() {
        // transformLatest cancels the running inner collection on every new list emission, so
        // lists of sizes 1 then 2 stop the details stream and emit WithoutCharging; two successive
        // single-entry lists restart the details collection.
        return stateFlow.transformLatest { isValid ->
            if (isValid) {
                emitAll(chargerDetails.toPvForecastCharging())
            } else {
                emitAll(flowOf(PvForecastCharging.WithoutCharging))
            }
        }
    }
}

private fun Flow<ChargerDetailsEntity>.toPvForecastCharging(): Flow<PvForecastCharging> {
    return object : Flow<PvForecastCharging> {
        override suspend fun collect(collector: FlowCollector<PvForecastCharging>) {
            // Each collector triggers its own collection of the upstream details flow.
            this@toPvForecastCharging.collect {
                collector.emit(it.pvForecastCharging)
            }
        }
    }
}

// Emits true while exactly one charger is present.
private fun Flow<List<*>>.singleCharger(): Flow<Boolean> {
    return object : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            // An empty list, like any size other than one, yields false.
            val map: Flow<Boolean> = this@singleCharger.map { chargerList -> chargerList.count() == 1 }
            map.collect { collector.emit(it) }
        }
    }
}
