/*
 * Exposes a flow of savings eligibility, plus suspending calls that toggle and query power saving.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

public interface ChargerAlertSettings {
    public val value: Flow<SavingsEligibility>

    public suspend fun setPowerSavingEnabled(enabled: Boolean): Boolean

    public suspend fun isPowerSavingModeActive(savingsMode: SavingsModeInput): Boolean
}
