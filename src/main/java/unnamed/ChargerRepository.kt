/*
 * Exposes a lookup of one charger by id as a Flow of LoadState values.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

public interface ChargerRepository {
    public fun fetchCharger(chargerId: String): Flow<LoadState>
}
