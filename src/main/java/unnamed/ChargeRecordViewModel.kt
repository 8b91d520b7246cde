/*
 * Contract for view models exposing a StateFlow of ChargeRecord lists, a title string, and a
 * ChargeAtHomeChargeRecordState setter.
 */
package unnamed

import com.lansanor.android.emsp.charge_at_home.my_chargers.history.ChargeAtHomeChargeRecordState
import kotlinx.coroutines.flow.StateFlow

abstract class ChargeRecordViewModel : BaseViewModel5() {
    abstract val chargeRecords: StateFlow<List<ChargeRecord>>
    abstract fun setRecordState(recordState: ChargeAtHomeChargeRecordState)
    abstract val recordTitle:String
}
