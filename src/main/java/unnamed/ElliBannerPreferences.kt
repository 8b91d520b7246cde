package unnamed

/**
 * Flags that hide a banner once the user has dismissed it, e.g. "cc_expiring".
 */
interface ElliBannerPreferences : LoginStateHandler {

    /**
     * An unset flag reads as false.
     */
    suspend fun getFlag(name: String): Boolean

    /**
     * Sets a flag, e.g. when the user dismisses that banner.
     */
    suspend fun setFlag(name: String, value: Boolean)
}
