package unnamed

/**
 * Text appearances of the app's views, by the names the views use.
 */
object TextStyles {
    val inline_notification: Int = R.style.TextAppearance_Emsp_InlineNotification
}
