package unnamed

/**
 * Flags that hide a banner once the user has dismissed it, e.g. "cc_expiring".
 */
interface ElliBannerPreferences : LoginStateHandler {

    /**
     * An unset flag reads as false.
     */
    suspend fun getFlag(name: String): Boolean
}
