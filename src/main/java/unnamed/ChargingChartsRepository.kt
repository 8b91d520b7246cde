/*
 * Builds the chart load states for one charger, gated by a feature flag. With the flag on, each
 * update trigger restarts a chain that follows the chart date, then the charging speed for that
 * charger and date, and converts that date's charges into chart states using the speed. With the
 * flag off, only Invisible is emitted. Each level uses transformLatest, so a new outer value
 * cancels the inner work before the next one starts. The shared dateState decides whether a
 * restart shows Loading.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update

internal class ChargingChartsRepository(
    private val chargerSpecificUseCaseFactory: ChargerSpecificUseCaseFactory,
    private val getChargingSpeed: ChargeCostFunction,
    private val updateTriggers: UpdateTriggers,
    featureFlagManager: FeatureFlags2,
    private val getChartsDate: DateFlowProvider,
    private val chartEntityConverter: ChartEntityConverter2,
) : ChargingChartsSource {

    /**
     * Each change of the flag restarts the whole chain in observeCharts.
     */
    private val featureFlagEnabled = featureFlagManager.observeFeature(FeatureFlags.homeCharts.value)

    // Last date whose charts finished loading; Loading is only emitted when the date changes.
    private val dateState = MutableStateFlow(LocalDate.MIN)

    @Suppress("LongMethod")
    override fun observeCharts(chargerId: String): Flow<LoadState> =
        featureFlagEnabled.transformLatest { enabled ->
            val chartsFlow =
                if (enabled) {
                    updateTriggers(ChargerId(chargerId)).transformLatest {
                        emitAll(
                            getChartsDate().transformLatest { date ->
                                emitAll(
                                    getChargingSpeed.invoke(ChargerId(chargerId), date)
                                        .transformLatest { speed ->
                                            val doubleValue = speed ?: 0.0
                                            // A null speed is treated as 0.0, and each charges
                                            // list for the date is converted with the current
                                            // speed until a newer speed cancels it.
                                            emitAll(
                                                chargerSpecificUseCaseFactory.forCharger(chargerId)
                                                    .chargesByDate().invoke(date)
                                                    .map { with(chartEntityConverter) { it.toChartState(doubleValue) } }
                                            )
                                        }
                                        .onStart {
                                            // dateState starts at LocalDate.MIN, so the first date
                                            // always shows Loading; a re-trigger on an unchanged
                                            // date skips it and keeps the old chart visible.
                                            if (date != dateState.value) {
                                                emit(LoadState.Loading)
                                            }
                                        }
                                        .onCompletion {
                                            // onCompletion also runs on cancellation, so a newer
                                            // trigger or date records this date first. Example: on
                                            // D2, a new trigger sets dateState to D2, and the
                                            // restarted flow skips Loading. A switch to D3 records
                                            // D2, and D3 then differs, so Loading is emitted.
                                            dateState.update { date }
                                        }
                                )
                            }
                        )
                    }
                } else {
                    // The inner flow completes after this single value, and the outer flow keeps
                    // waiting for the next flag change.
                    flowOf(LoadState.Invisible)
                }
            chartsFlow.let { emitAll(it) }
        }.onStart {
            // Loading goes out before the flag's first value, and distinctUntilChanged drops
            // repeats such as this Loading followed by the first date's Loading.
            emit(LoadState.Loading)
        }.distinctUntilChanged()
}
