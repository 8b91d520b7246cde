package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * A view model of one charger's screen: the state of the charger.
 */
abstract class BaseChargerViewModel : BaseViewModel5() {

    abstract val chargerState: Flow<ChargerState>
}

/**
 * The charger view model; without a state source (as the charger modules make it) the state never
 * emits.
 */
open class ChargerViewModel(
    chargerStateSource: ChargerStateSource? = null,
) : BaseChargerViewModel() {

    override val chargerState: Flow<ChargerState> = chargerStateSource?.getState() ?: emptyFlow()
}
