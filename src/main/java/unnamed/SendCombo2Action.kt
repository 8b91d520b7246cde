/*
 * Sends the fixed Combo2 outlet type with the stored flag to the charging screen's outlet
 * repository; invoke suspends and needs a coroutine.
 */
package unnamed

import com.lansanor.android.emsp.network.api.common.OutletType

internal class SendCombo2Action(private val chargingScreen: ChargingScreen, private val flag: Boolean) {
    suspend operator fun invoke() {
        chargingScreen.accessOutletRepository.send(OutletType.Combo2, flag)
    }
}
