package unnamed

/**
 * Dimension Exposure Wrapper
 */
data class AppDimens(
    /**
     * Access to common dimension constants.
     */
    val common: CommonDimens = CommonDimens
)
