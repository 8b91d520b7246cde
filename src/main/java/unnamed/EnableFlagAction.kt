/*
 * Passes the stored flag to enable on the charging screen's status repository; invoke is
 * suspending and needs a coroutine.
 */
package unnamed

internal class EnableFlagAction(private val chargingScreen: ChargingScreen, private val flag: Boolean) {
    suspend operator fun invoke() {
        chargingScreen.accessStatusRepository.enable(flag)
    }
}
