/*
 * Declares a charging screen model: confirm and dismiss actions, plus checked and confirm-enabled
 * states exposed as flows.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

abstract class AbstractChargingViewModel : ViewModelBase() {

    abstract fun onConfirmClicked()

    abstract fun onDismissClicked()

    abstract fun isConfirmEnabled(): Flow<Boolean>

    abstract fun isChecked(): Flow<Boolean>

    abstract fun onCheckedChanged(checked: Boolean)
}
