/*
 * Supplies a flow of charger lists; Factory builds one per charger id.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface ChargerListSource : () -> Flow<List<Charger>> {
    interface Factory {
        fun create(chargerId: String): ChargerListSource
    }
}
