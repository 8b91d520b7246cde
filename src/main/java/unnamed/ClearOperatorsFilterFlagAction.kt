/*
 * Calls clear on the charging screen's connector repository with the stored flag; invoke suspends,
 * so call it from a coroutine.
 */
package unnamed

internal class ClearOperatorsFilterFlagAction(private val chargingScreen: ChargingScreen, private val flag: Boolean) {
    suspend operator fun invoke() {
        chargingScreen.accessConnectorRepository.clear(flag)
    }
}
