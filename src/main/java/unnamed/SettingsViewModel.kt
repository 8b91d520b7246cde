/*
 * Abstract view model with a flow of item lists, filter, sound and vibration switches, and a Unit
 * event flow.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

abstract class SettingsViewModel : BaseViewModel5() {
    abstract val items: Flow<List<AccessModeItem>>
    abstract fun setFilterEnabled(value: Boolean)
    abstract fun setSoundEnabled(value: Boolean)
    abstract fun setVibrationEnabled(value: Boolean)

    abstract val events: Flow<Unit>
}
