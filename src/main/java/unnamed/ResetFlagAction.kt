/*
 * Passes the stored flag to reset on the charging screen's status repository; invoke is suspending
 * and needs a coroutine.
 */
package unnamed

internal class ResetFlagAction(private val chargingScreen: ChargingScreen, private val flag: Boolean) {
    suspend operator fun invoke() {
        chargingScreen.accessStatusRepository.reset(flag)
    }
}
