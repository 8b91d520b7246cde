package unnamed

/**
 * Colour resources of the app's snackbars.
 */
object ColorResources {
    const val snackbarBackground: Int = R.color.snackbar_background
    const val gridColor: Int = R.color.statistics_chart_grid
}
