package unnamed

/**
 * Text appearances of the app's views, by the names the views use.
 */
object TextStyles {
    val inline_notification: Int = R.style.TextAppearance_Emsp_InlineNotification

    /** Speed labels of the map filter inside and outside the chosen range. */
    val selected: Int = R.style.TextAppearance_Emsp_FilterSelected

    val unselected: Int = R.style.TextAppearance_Emsp_FilterUnselected
}
