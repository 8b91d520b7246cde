package unnamed

/**
 * A feature of the app that is available or not (UnavailableFeature is never available), with the
 * keys of the feature flags the profile tab observes (FeatureFlags2.observeFeature).
 */
open class Feature {
    /** Whether the feature can be used; true unless a subclass says otherwise. */
    open val isAvailable: Boolean = true

    companion object {
        /** Subscriptions and their payment can be booked in the app. */
        const val BookingsPayment = "bookings-payment"

        /** The profile refreshes the user's subscription state. */
        const val Refresh = "refresh"

        /** A subscription's terms must be accepted before the user can go on. */
        const val EnforceSubscriptionTerms = "enforce-subscription-terms"
    }
}
