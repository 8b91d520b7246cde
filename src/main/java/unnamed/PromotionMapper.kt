package unnamed

import unnamed.FeatureFlags3.FeatureDiscovery

/**
 * Maps a discoverable feature to its promo tile: the tile's tag, title, text and button, and the
 * [DashboardFeature] its button opens. The feedback tools belong to the charger's bottom sheet, so
 * they get no tile; the survey gets one only with a link to open.
 */
object PromotionMapper {

    fun map(feature: FeatureDiscovery, surveyLink: String): PromoState = when (feature) {
        FeatureDiscovery.HomeFeedbackSurvey ->
            if (surveyLink.isBlank()) {
                PromoState.Hidden
            } else {
                PromoState.Visible(
                    promoType = DashboardFeature.HomeDashboardSurvey(surveyLink),
                    promoTag = R.string.cah_promo_tag_survey,
                    promoTitle = R.string.cah_promo_survey_title,
                    promoContent = R.string.cah_promo_survey_content,
                    buttonText = R.string.cah_promo_survey_button,
                )
            }
        FeatureDiscovery.SolarForecastCharging -> feature(
            DashboardFeature.SolarForecastFeature,
            R.string.cah_promo_solar_forecast_title,
            R.string.cah_promo_solar_forecast_content,
        )
        FeatureDiscovery.SolarSurplusCharging -> feature(
            DashboardFeature.SolarSurplusFeature,
            R.string.cah_promo_solar_surplus_title,
            R.string.cah_promo_solar_surplus_content,
        )
        FeatureDiscovery.PriceOptimizedCharging -> feature(
            DashboardFeature.PriceOptimizedFeature,
            R.string.cah_promo_price_optimized_title,
            R.string.cah_promo_price_optimized_content,
        )
        FeatureDiscovery.VehicleConnection -> feature(
            DashboardFeature.VehicleConnection,
            R.string.cah_promo_vehicle_connection_title,
            R.string.cah_promo_vehicle_connection_content,
        )
        FeatureDiscovery.FeedbackToolRemote, FeatureDiscovery.FeedbackToolSolar -> PromoState.Hidden
    }

    /** The discoverable feature whose tile [tag] opens, so its tile is marked as seen. */
    fun featureOf(tag: DashboardFeature): FeatureDiscovery = when (tag) {
        is DashboardFeature.HomeDashboardSurvey -> FeatureDiscovery.HomeFeedbackSurvey
        DashboardFeature.SolarForecastFeature -> FeatureDiscovery.SolarForecastCharging
        DashboardFeature.SolarSurplusFeature -> FeatureDiscovery.SolarSurplusCharging
        DashboardFeature.PriceOptimizedFeature -> FeatureDiscovery.PriceOptimizedCharging
        DashboardFeature.VehicleConnection -> FeatureDiscovery.VehicleConnection
    }

    private fun feature(type: DashboardFeature, title: Int, content: Int) = PromoState.Visible(
        promoType = type,
        promoTag = R.string.cah_promo_tag_new,
        promoTitle = title,
        promoContent = content,
        buttonText = R.string.cah_promo_button,
    )
}
