package unnamed

/**
 * A promo tile of the home dashboard, named after the feature it promotes: the tile's tag is the
 * [DashboardFeature] that its button opens and its hide action dismisses.
 */
typealias PromoItem = DashboardFeature
