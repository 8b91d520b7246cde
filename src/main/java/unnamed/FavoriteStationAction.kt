/*
 * Sends the favourite choice for one fixed location, together with the user id current at the time
 * of the call, and publishes the outcome as a state flow that starts as Unchanged.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

/**
 * [FavoriteStationFactory] for [locationId]: sends the choice with the current user id.
 */
internal class FavoriteStationAction(
    private val locationId: String,
    private val userIdUseCase: StringFlowProvider,
    private val setFavoriteStation: FavoriteLocationRepository,
) : FavoriteStationFactory {

    private val mutableState =
        MutableStateFlow<FavoriteStationFactory.Station>(FavoriteStationFactory.Station.Unchanged)

    override val state: StateFlow<FavoriteStationFactory.Station> = mutableState.asStateFlow()

    override suspend fun setFavorite(isFavorite: Boolean) {
        // first() takes only the id the provider gives now, suspending until it emits one.
        val userId = userIdUseCase().first()
        val saved = setFavoriteStation.setFavorite(isFavorite, locationId, userId)
        // Both outcomes keep the requested value; for example, Failed(true) means marking the
        // location as a favourite was not stored.
        mutableState.value = if (saved) {
            FavoriteStationFactory.Station.Saved(isFavorite)
        } else {
            FavoriteStationFactory.Station.Failed(isFavorite)
        }
    }
}
