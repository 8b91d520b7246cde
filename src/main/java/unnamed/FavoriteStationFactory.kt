package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * Marks one charging location as the user's favourite or not. Made per location by [Factory].
 */
interface FavoriteStationFactory {

    /** The outcome of the last [setFavorite]; [Station.Unchanged] before the first. */
    val state: Flow<Station>

    suspend fun setFavorite(isFavorite: Boolean)

    sealed interface Station {
        data object Unchanged : Station

        /** The server stored the choice. */
        data class Saved(val isFavorite: Boolean) : Station

        /** The server did not store the choice; the location keeps its former state. */
        data class Failed(val isFavorite: Boolean) : Station
    }

    fun interface Factory {
        fun create(locationId: String): FavoriteStationFactory
    }
}
