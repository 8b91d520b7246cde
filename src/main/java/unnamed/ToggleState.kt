/*
 * Exposes three boolean flag streams and a suspending reset.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface ToggleState {
    val flagOne: Flow<Boolean>
    val flagTwo: Flow<Boolean>
    val flagThree: Flow<Boolean>

    suspend fun reset()
}
