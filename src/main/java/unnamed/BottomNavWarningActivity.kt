package unnamed

/**
 * The activity that shows the bottom navigation's warnings; another name of [WarningHandler].
 */
typealias BottomNavWarningActivity = WarningHandler
