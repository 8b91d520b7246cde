/*
 * Abstract view-model contract for authorizing a charger: subclasses expose the charger id, the
 * selected auth mode, RFID cards and several UI flags as flows, plus a Unit stream of dismiss
 * events. Callers drive it through load, reset and selectAuthMode, and the implementation decides
 * how those calls change the flows.
 */
package unnamed

import com.lansanor.android.emsp.charge_at_home.AuthModeView
import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard
import com.lansanor.android.emsp.network.api.chargeAtHome.models.AuthorizationMode
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import kotlinx.coroutines.flow.Flow

abstract class ChargerAuthViewModel : ViewModelBase() {
    abstract val chargerId: Flow<ChargerId>
    abstract val authMode: Flow<AuthModeView.Selection>
    abstract val loading: Flow<Boolean>
    abstract val rfidCards: Flow<List<RfidCard>>
    abstract val authorizing: Flow<Boolean>
    abstract val showRfidSelection: Flow<Boolean>
    abstract val canAuthorize: Flow<Boolean>
    abstract val showPinInput: Flow<Boolean>
    abstract val hasCards: Flow<Boolean>
    abstract val dismissEvents: Flow<Unit>

    abstract fun load()

    abstract fun reset()

    abstract fun selectAuthMode(authMode: AuthorizationMode)
}
