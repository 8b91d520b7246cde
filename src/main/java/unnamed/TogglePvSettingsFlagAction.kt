/*
 * Hands the stored flag to setEnabled on the charging screen's charge repository; invoke suspends,
 * so call it from a coroutine.
 */
package unnamed

internal class TogglePvSettingsFlagAction(private val chargingScreen: ChargingScreen, private val flag: Boolean) {
    suspend operator fun invoke() {
        chargingScreen.accessChargeRepository.setEnabled(flag)
    }
}
