/*
 * Exposes a card's string, firmware update event and unit streams, plus refresh and cancel
 * actions.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface  CardStateSource {
    val stringState: Flow<String>
    val eventState: Flow<FirmwareUpdateEvent>
    val unitState: Flow<Unit>
    fun refresh()
    fun cancel()
}
