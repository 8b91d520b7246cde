/*
 * Exposes visibility as a Boolean flow, together with a suspend setter that changes whether the
 * item is shown.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface ShownController {

    val visibleFlow: Flow<Boolean>

    suspend fun setShown(shown: Boolean)

}
