/*
 * Describes one inline notification action: its text, optional tag and click callback.
 */
package unnamed

data class InlineNotificationAction(
    val text: UiText,
    val tag: String?,
    val onClick: () -> Unit
)
