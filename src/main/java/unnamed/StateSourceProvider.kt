package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Interface for providers that supply two states.
 */
interface StateSourceProvider {
    /**
     * The primary state source.
     */
    val primary: MutableStateFlow<InsetsState>

    /**
     * The secondary state source.
     */
    val secondary: MutableStateFlow<InsetsState>
}
