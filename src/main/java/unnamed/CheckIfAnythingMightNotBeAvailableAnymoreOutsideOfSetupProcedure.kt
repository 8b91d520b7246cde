package unnamed

/**
 * Checks, outside of the setup procedure, whether anything set up before might not be available
 * anymore; true when everything is still in place.
 */
fun interface CheckIfAnythingMightNotBeAvailableAnymoreOutsideOfSetupProcedure {

    suspend fun await(): Boolean
}
