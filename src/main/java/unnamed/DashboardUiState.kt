package unnamed

/**
 * What the home dashboard shows of one charger: its charts, promo tiles and the chart's day.
 */
typealias DashboardUiState = DashboardState
