package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun HistoryDetailsInlineNotification(
    text: UiText,
    modifier: Modifier = Modifier,
    actions: List<InlineNotificationAction> = emptyList(),
) {
    // Only the first and last actions are used: one action fills only the primary slot, an empty
    // list fills neither, and any middle actions are never shown.
    InlineNotification(
        NotificationType.Info,
        "",
        text.asString(),
        modifier,
        InlineNotificationIcons.info,
        {
            // The first action is shown as the primary one
            actions.firstOrNull()?.let { action ->
                ActionButton(action.text.asString(), action.onClick)
            }
        },
        {
            // The last action is shown as the secondary one
            actions.drop(1).lastOrNull()?.let { action ->
                ActionButton(action.text.asString(), action.onClick)
            }
        },
    )
}
