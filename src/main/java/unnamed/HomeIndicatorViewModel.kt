package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import unnamed.BottomSheetInfoState.ChartEntry
import unnamed.ChargerState.Resolved.Online.Managed.Session

/**
 * The state of one charger's status pill on the charger home ([HomeIndicator]).
 */
abstract class HomeIndicatorViewModel : BaseViewModel() {
    abstract val state: Flow<HomeIndicatorState>
}

/**
 * The pill of the charger whose state [charger] gives: the label its bottom sheet shows for that
 * state ([toDisplayModel]), with a dot that tells charging, ready, faulted and offline apart.
 */
class ChargerHomeIndicatorViewModel(charger: ChargerStateSource) : HomeIndicatorViewModel() {
    override val state: Flow<HomeIndicatorState> = charger.chargerState.map { it.toIndicatorState() }
}

internal fun ChargerSourceState.toIndicatorState(): HomeIndicatorState {
    val label = (toDisplayModel() as? ChartEntry)?.title as? ChartEntry.Header.Label ?: return HomeIndicatorState.Loading
    val color = when (this) {
        is Session.Charge.Active -> IndicatorColor.Charging
        Session.Charge.Ready, Session.Plug.Busy.Paused, ChargerState.Resolved.Online.Managed.Basic.Ready -> IndicatorColor.Available
        Session.Charge.Faulted -> IndicatorColor.Fault
        else -> IndicatorColor.Offline
    }
    return HomeIndicatorState.Loaded(label.text, color, outlined = color == IndicatorColor.Offline)
}

/** The pill in the layout preview, where no charger is. */
class PreviewHomeIndicatorViewModel : HomeIndicatorViewModel() {
    override val state: Flow<HomeIndicatorState> =
        flowOf(HomeIndicatorState.Loaded(UiText.Resource(StringIds.chargingInProgress), IndicatorColor.Charging, outlined = false))
}
