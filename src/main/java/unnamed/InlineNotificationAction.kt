/*
 * Holds a notification button's label, an optional tag and its click action.
 */
package unnamed

data class InlineNotificationAction(
    val text: UiText,
    val tag: String? = null,
    val onClick: () -> Unit
)
