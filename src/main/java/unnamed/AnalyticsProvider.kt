package unnamed

/**
 * The analytics tools the user can allow or refuse in the privacy settings.
 */
enum class AnalyticsProvider {
    ADJUST,
    AMPLITUDE,
    FIREBASE,
}
