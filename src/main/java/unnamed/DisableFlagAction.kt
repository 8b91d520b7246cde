/*
 * Passes the stored flag to disable on the charging screen's status repository; invoke is
 * suspending and needs a coroutine.
 */
package unnamed

internal class DisableFlagAction(private val chargingScreen: ChargingScreen, private val flag: Boolean) {
    suspend operator fun invoke() {
        chargingScreen.accessStatusRepository.disable(flag)
    }
}
