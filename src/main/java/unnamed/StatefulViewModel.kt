/*
 * Base view model whose subclasses must expose a Flow of ScreenLoadState.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

abstract class StatefulViewModel : ViewModelBase() {
    abstract val state: Flow<ScreenLoadState>
}
