package unnamed

class LoggedInListener(
    private val collector: wx7<Boolean>
) : LoginStateHandler {
    /**
     * Each call passes isLoggedIn straight to the collector, without filtering repeated values.
     */
    override suspend fun updateLoginState(isLoggedIn: Boolean) {
        collector.b(isLoggedIn)
    }
}
