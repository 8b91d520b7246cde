package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * Exposes UI state and one-time events.
 *
 * @param T The type of UI state exposed.
 */
interface DashboardStateSource<T : Any> {
    /**
     * The current state exposed to the UI.
     */
    val state: Flow<T>
    /**
     * A stream of one-time events emitted by the state source.
     */
    val events: Flow<T>
}
