/*
 * Contract for observing a screen's state as a Flow and for showing a screen.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface ScreenStateSource {
    fun observeState(screen: Screen): Flow<ScreenState>

    suspend fun show(screen: Screen)
}
