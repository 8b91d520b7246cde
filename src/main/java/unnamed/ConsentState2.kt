package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * Whether the signed-in user still has to accept the current terms; [refresh] checks again.
 */
interface ConsentState2 {

    fun observeConsentRequired(): Flow<Boolean>

    fun refresh()
}
