package unnamed

public interface ChargerAlertSettings {
    public val value: ValueFlow<SavingsEligibility>

    /**
     * Suspends, so it needs a coroutine; it reports a Boolean result.
     */
    public suspend fun setPowerSavingEnabled(enabled: Boolean): Boolean

    public suspend fun isPowerSavingModeActive(savingsMode: SavingsModeInput): Boolean
}
