/*
 * Abstract view model that exposes a boolean enabled flow and an event flow, and takes a setter
 * for the value.
 */
package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlin.Unit

abstract class BooleanStateViewModel : ViewModel() {
    abstract val enabledState: Flow<Boolean>
    abstract val eventFlow: Flow<Unit>
    abstract fun setEnabled(enabled: Boolean)
}
