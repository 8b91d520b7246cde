package unnamed

/**
 * Keys of the privacy consent categories. They are registered in the feature flag map like feature
 * flags: marketing, personalization, advertising and third-party sharing are off by default,
 * essential and functional on.
 */
object ConsentType {
    /** The consent asked for first: marketing. */
    fun defaultValue(): String = marketing()

    fun marketing(): String = "marketing"

    fun personalization(): String = "personalization"

    fun advertising(): String = "advertising"

    fun thirdPartySharing(): String = "third-party-sharing"

    fun essential(): String = "essential"

    fun functional(): String = "functional"

    /** Flag key of the account screen's payment card notice. */
    fun accountFeature(): String = "account-details"

    /** Flag key of the wallet's card frequency notice. */
    fun rfidCardsFeature(): String = "rfid-cards"

    /** Flag key of the subscription details screen's notice. */
    fun featureName(): String = "subscription-details"

    /** Flag key of the welcome pager's sign-up page and button. */
    fun forOnboarding(): String = "onboarding-sign-up"

    /** Flag key of the welcome pages' tablet layout. */
    val tablet: String = "tablet-layout"

    /** Flag key of the welcome pages' consent options. */
    fun featureKey(): String = KEY_CONSENT_STATE_AUTO_SELECT
}

/** Flag key of the consent options that the welcome pages make room for. */
const val KEY_CONSENT_STATE_AUTO_SELECT = "consent-state-auto-select"
