/*
 * Sends the fixed Type1 outlet type with the stored flag to the charging screen's outlet
 * repository; invoke suspends and needs a coroutine.
 */
package unnamed

import com.lansanor.android.emsp.network.api.common.OutletType

internal class SendType1Action(private val chargingScreen: ChargingScreen, private val flag: Boolean) {
    suspend operator fun invoke() {
        chargingScreen.accessOutletRepository.send(OutletType.Type1, flag)
    }
}
