package unnamed

class DefaultFeatureFlags : FeatureFlags4 {
    /**
     * Each map entry is a fixed default. mapOf keeps the later value when two entries give the
     * same key, so list each key once. Keys not listed get no default here.
     */
    override val flags: Map<FeatureKey, Boolean> =
        mapOf(
            // these consents are off by default
            FeatureKey.of(ConsentType.marketing()) to false,
            FeatureKey.of(ConsentType.personalization()) to false,
            FeatureKey.of(ConsentType.advertising()) to false,
            FeatureKey.of(ConsentType.thirdPartySharing()) to false,
            // these consents are on by default
            FeatureKey.of(ConsentType.essential()) to true,
            FeatureKey.of(ConsentType.functional()) to true,
            // feature flags are disabled by default
            FeatureKey.of(FeatureFlags.authRefreshTokenRotation) to false,
            FeatureKey.of(FeatureFlags.pubNubPolling) to false,
            FeatureKey.of(FeatureFlags.forcedTermsUpdate) to false,
            FeatureKey.of(FeatureFlags.forcedAppVersion) to false,
            FeatureKey.of(FeatureFlags.pvSurplusCharging) to false,
            FeatureKey.of(FeatureFlags.priceOptimizedCharging) to false,
            FeatureKey.of(FeatureFlags.promoCardVehicleConnection) to false,
            FeatureKey.of(FeatureFlags.homeCharts) to false,
            // flags of the profile and account screens
            FeatureKey.of(ConsentType.accountFeature()) to false,
            FeatureKey.of(Feature.BookingsPayment) to false,
            FeatureKey.of(Feature.Refresh) to false,
            FeatureKey.of(Feature.EnforceSubscriptionTerms) to false,
            // flags of the welcome pages: the sign-up page is shown, the tablet layout and the
            // consent options are off
            FeatureKey.of(ConsentType.forOnboarding()) to true,
            FeatureKey.of(ConsentType.tablet) to false,
            FeatureKey.of(ConsentType.featureKey()) to false,
            // flags of the subscription, wallet and station screens
            FeatureKey.of(ConsentType.featureName()) to false,
            FeatureKey.of(ConsentType.rfidCardsFeature()) to false,
            FeatureKey.of(verificationCoreFeature()) to false,
            FeatureKey.of(FeatureFlag.HOME_CHARGING_TIME_HINT) to false,
            FeatureKey.of(subscriptionFeature()) to false,
            FeatureKey.of(paypalFeature) to false,
            FeatureKey.of(communityFeatureFlag()) to false,
        )
}
