package unnamed

/**
 * Name of the feature flag that offers the subscription on the about screen; see
 * [FeatureFlags2.isFeatureEnabled].
 */
fun subscriptionFeature(): String = "subscription"
