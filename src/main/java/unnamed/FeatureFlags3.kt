/*
 * Exposes observable feature-discovery state as ValueHolder2 values: a boolean flag for each
 * feature, an aggregate flag and feature names.
 */
package unnamed

interface FeatureFlags3 {
    /**
     * These constants are the keys accepted by observeFeature.
     */
    enum class FeatureDiscovery {
        HomeFeedbackSurvey,
        SolarForecastCharging,
        SolarSurplusCharging,
        PriceOptimizedCharging,
        FeedbackToolRemote,
        FeedbackToolSolar,
        VehicleConnection,
    }

    fun observeFeatureNames(): ValueHolder2<String?>

    fun observeFeature(featureDiscovery: FeatureDiscovery): ValueHolder2<Boolean?>
    fun observeAll(): ValueHolder2<Boolean?>
}
