/*
 * A closed set of dashboard features: only the survey case carries data, its link, and the rest
 * are singletons.
 */
package unnamed

sealed class DashboardFeature {
    data class HomeDashboardSurvey(val surveyLink: String) : DashboardFeature()

    data object PriceOptimizedFeature : DashboardFeature()

    data object SolarForecastFeature : DashboardFeature()
    data object SolarSurplusFeature : DashboardFeature()

    data object VehicleConnection : DashboardFeature()
}
