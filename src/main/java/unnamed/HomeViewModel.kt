package unnamed

/**
 * The view model of the charge-at-home home screen: the dashboard of the user's chargers.
 */
typealias HomeViewModel = ChargerDashboardViewModel
