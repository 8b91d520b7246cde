/*
 * Turns per-date charge data for one charger into LoadState values, gated by two feature flags.
 * Loading is emitted first. If both flags are on, each date maps to converted chart data;
 * otherwise the result is Invisible. Each flatMapLatest cancels the previous inner stream when a
 * flag or the date changes.
 */
package unnamed

import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update

internal class ChargerChartRepository(
  private val chargerSpecificUseCaseFactory: ChargerSpecificUseCaseFactory,
  private val chartEntityConverter: ChartEntityConverter,
  private val getChartsDate: DateFlowProvider,
  featureFlagManager: FeatureFlagManager,
) : ChargerRepository {

  private val featureEnabledFlow = featureFlagManager.observeFeature(FeatureFlags.homeCharts)
  private val secondFeatureEnabledFlow = featureFlagManager.observeFeature(FeatureFlags.priceOptimizedCharging)
  /**
   * Starts at LocalDate.MIN, so the first real date differs and shows Loading. It is written only
   * on failure, so a later success on that date leaves it unchanged.
   */
  private val dateFlow = MutableStateFlow(LocalDate.MIN)

  override fun fetchCharger(chargerId: String): Flow<LoadState> = featureEnabledFlow.flatMapLatest { featureEnabled ->
    secondFeatureEnabledFlow.flatMapLatest { secondFeatureEnabled ->
      if (featureEnabled && secondFeatureEnabled) {
        getChartsDate.dates().flatMapLatest { date ->
          chargerSpecificUseCaseFactory.create(chargerId).chargesByDate()(date)
            .map(chartEntityConverter::convert)
            .onStart {
              // Show loading only when the date differs from the last failed one
              if (date != dateFlow.value) {
                emit(LoadState.Loading)
              }
            }
            .catch {
              // An error shows as Error; the failing date is remembered
              dateFlow.update { _ -> date }
              emit(LoadState.Error)
            }
        }
      } else {
        flowOf(LoadState.Invisible)
      }
    }.onStart { emit(LoadState.Loading) }
  }
}
