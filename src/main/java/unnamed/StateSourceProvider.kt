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

    /** The status bar's insets: the primary source. */
    val statusBarInsets: MutableStateFlow<InsetsState> get() = primary

    /** The navigation bar's insets: the secondary source. */
    val navigationBarInsets: MutableStateFlow<InsetsState> get() = secondary
}
