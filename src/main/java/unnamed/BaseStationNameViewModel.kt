package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

/**
 * The charger naming step of the pairing: the name the charger gets and whether it is being saved.
 * The screen reads it under the names [nameFlow], [loadingFlow], [buttonEnabledFlow], [setName]
 * and [isNameAvailable].
 */
abstract class BaseStationNameViewModel : BaseViewModel() {

    abstract fun stationName(): Flow<String>

    /** True while no name is being saved (the inverse of [authorizingState]). */
    abstract fun isAuthorizing(): Flow<Boolean>

    /** True while the name is being saved. */
    abstract fun authorizingState(): MutableStateFlow<Boolean>

    /** Saves the name; true when the charger took it. */
    abstract suspend fun authorize(): Boolean

    abstract fun setStationName(name: String)

    val nameFlow: Flow<String> get() = stationName()

    val loadingFlow: Flow<Boolean> get() = authorizingState()

    val buttonEnabledFlow: Flow<Boolean> get() = isAuthorizing()

    fun setName(name: String) = setStationName(name)

    suspend fun isNameAvailable(): Boolean = authorize()
}

/**
 * The view model of the charger naming step.
 */
typealias NameViewModel = BaseStationNameViewModel

/**
 * The name a charger being paired is offered before the user names it.
 */
interface DefaultStationNameProvider {
    suspend fun defaultName(): String
}

/**
 * Offers the name the backend has for the charger just claimed, or its id when it has none.
 */
class PairedStationNameProvider(
    private val repository: PairChargerRepository,
    private val chargeAtHomeApi: ChargeAtHomeApi,
) : DefaultStationNameProvider {

    override suspend fun defaultName(): String {
        val chargerId = repository.chargerId.first() ?: return ""
        val station = chargeAtHomeApi.getHomeStation(chargerId.value)
        return (station as? ApiResult.Success)?.value?.name ?: chargerId.value
    }
}
