package unnamed

/**
 * Keeps whether the user has gone through the PV (solar) charging onboarding.
 */
fun interface WorkStateProvider {
    /**
     * Remembers that the onboarding is done, so it is not shown again.
     */
    suspend fun markPvOnboardingDone()
}
