/*
 * Calls apply on the charging screen's connector repository with the stored flag; invoke is
 * suspending, so it needs a coroutine.
 */
package unnamed

internal class ApplyOperatorsFilterFlagAction(private val chargingScreen: ChargingScreen, private val flag: Boolean) {
    suspend operator fun invoke() {
        chargingScreen.accessConnectorRepository.apply(flag)
    }
}
