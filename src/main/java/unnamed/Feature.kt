package unnamed

/**
 * Keys of the feature flags the profile tab observes (FeatureFlags2.observeFeature).
 */
object Feature {
    /** Subscriptions and their payment can be booked in the app. */
    const val BookingsPayment = "bookings-payment"

    /** The profile refreshes the user's subscription state. */
    const val Refresh = "refresh"

    /** A subscription's terms must be accepted before the user can go on. */
    const val EnforceSubscriptionTerms = "enforce-subscription-terms"
}
