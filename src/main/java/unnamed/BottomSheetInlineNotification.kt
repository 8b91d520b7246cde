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
    // The first action is the leading button and the last of the rest is the trailing button;
    // any actions in between are never shown.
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
            actions.drop(1).lastOrNull()?.let { action ->
                ActionButton(
                    text = action.text.resolve(),
                    onClick = action.onClick
                )
            }
        }
    )
}
