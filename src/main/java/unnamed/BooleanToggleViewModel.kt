/*
 * Abstract view model contract for a boolean toggle that can be observed and set, plus a
 * completion stream.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

abstract class BooleanToggleViewModel : ViewModelBase() {

    abstract fun observeToggle() : Flow<Boolean>

    abstract fun setToggle(value: Boolean)

    abstract fun observeCompletion() : Flow<Unit>
}
