package unnamed

/**
 * The first screen the StartupFragment deep-links to, as worked out by [PoRequestNavArgs.loadPo].
 */
enum class PoResult {
    PRIVACY_PREFERENCES,
    ONBOARDING,
    MAP,
    COMPLETE_PROFILE,
    VERIFY_EMAIL
}
