package unnamed

import android.widget.CompoundButton
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId

/**
 * The firmware step of charger pairing: whether the charger installs firmware updates by itself.
 *
 * @property chargerId the charger being paired
 */
class PairChargerAutoUpdateViewModel(
    private val chargerId: ChargerId,
    private val chargeAtHomeApi: ChargeAtHomeApi,
) : BaseViewModel() {

    /**
     * Turns automatic firmware updates of the charger on or off; true when the charger took it.
     */
    suspend fun setAutoUpdate(enabled: Boolean): Boolean =
        chargeAtHomeApi.setAutoUpdateEnabled(chargerId.value, enabled) is ApiResult.Success
}

/**
 * Calls [listener] with the new state each time the switch is flipped.
 */
fun CompoundButton.setupListener(listener: (Boolean) -> Unit) {
    setOnCheckedChangeListener { _, isChecked -> listener(isChecked) }
}
