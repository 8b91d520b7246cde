/*
 * Folds six filter preference flows into one boolean, false only when all six emit true, and maps
 * it to a filter icon and an indicator colour; a separate flow maps the map type to a colour.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class FilterCountViewModel(
  availableNowFilterPreferences: PvSettingsStore,
  favoritesFilterPreferences: FavoritePreferences,
  speedFilterPreferences: ValueRangeController,
  operatorsFilterPreferences: OperatorsFilterPreferences,
  accessModesPreferences: AccessModePreferences,
  outletFilterPreferences: OutletFilterPreferences,
  private val mapTypeController: MapTypeController,
  private val dispatcherProvider: DualProvider = DefaultDispatcherProvider(),
) : RouteViewModel(), CoroutineLauncher2 {

  // True unless every filter preference flow reports true
  private val combinedFilterState: Flow<Boolean> = combine(
    availableNowFilterPreferences.isEnabledFlow(),
    favoritesFilterPreferences.isEmpty,
    speedFilterPreferences.loadingFlow,
    operatorsFilterPreferences.isEmpty,
    accessModesPreferences.emptyFlow,
    outletFilterPreferences.outletSelectionFlow,
  ) { enabledFlags ->
    !(enabledFlags[0] && enabledFlags[1] && enabledFlags[2] &&
      enabledFlags[3] && enabledFlags[4] && enabledFlags[5])
  }.distinctUntilChanged();

  /**
   * The source is deduplicated, so this and secondaryCount emit only when the boolean flips; with
   * all six flows true it is false and the icon is unfiltered.
   */
  override val primaryCount: Flow<Int> = combinedFilterState.map { filtersDisabled ->
    if (filtersDisabled) FilterIcons.filtered else FilterIcons.unfiltered
  };

  override val secondaryCount: Flow<Int> = combinedFilterState.map { filtersDisabled ->
    if (filtersDisabled) IndicatorColors.highlighted else IndicatorColors.normal
  };

  override val mapTypeCount: Flow<Int> = mapTypeController.mapType.map { mapType ->
    when (mapType) {
      // Only NORMAL yields the normal colour; any other map type is highlighted.
      MapType.NORMAL -> IndicatorColors.normal
      else -> IndicatorColors.highlighted

    }
  };

  override fun refresh() {
    // The wait runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
    viewModelScope.launch { mapTypeController.awaitReady() }
  }

}
