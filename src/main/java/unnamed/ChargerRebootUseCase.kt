package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Reboots a charger and watches it come back. [reboot] and [checkAndRebootIfStale] are the ones
 * to implement; the other functions are the names the settings view model reads them by.
 */
interface ChargerRebootUseCase {

    /** True while the reboot request runs. */
    val rebootingState: StateFlow<Boolean>

    /** True while the charger has not come back after a reboot. */
    val checkingState: StateFlow<Boolean>

    suspend fun reboot(): ChargerCommand.ResultCode

    /**
     * Checks whether the last reboot of the charger is over (it reconnected or the wait ran out).
     */
    suspend fun checkAndRebootIfStale()

    fun rebootFlow(): Flow<Boolean> = rebootingState

    fun isRebootingFlow(): Flow<Boolean> = checkingState

    suspend fun awaitReboot() = checkAndRebootIfStale()

    /** The outcome of a reboot, under the name the implementations use. */
    typealias Result = ChargerCommand.ResultCode
}

/** The reboot of a charger, under the name its implementation uses. */
typealias RebootChecker = ChargerRebootUseCase
