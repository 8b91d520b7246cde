package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun BottomSheetInlineNotification(
    modifier: Modifier = Modifier,
    iconRes: Int? = null,
    title: UiText = UiText.empty(),
    message: UiText = UiText.empty(),
    actions: List<InlineNotificationAction> = emptyList()
) {
    // With one action, first and last are the same item, so it shows as both the leading and
    // trailing button; any actions in between are never shown.
    InlineNotification(
        type = NotificationType.Info,
        title = title.resolve(),
        body = message.resolve(),
        modifier = modifier,
        icon = iconRes,
        leadingContent = {
            actions.firstOrNull()?.let { action ->
                ActionButton(
                    text = action.text.resolve(),
                    onClick = action.onClick
                )
            }
        },
        trailingContent = {
            actions.lastOrNull()?.let { action ->
                ActionButton(
                    text = action.text.resolve(),
                    onClick = action.onClick
                )
            }
        }
    )
}
