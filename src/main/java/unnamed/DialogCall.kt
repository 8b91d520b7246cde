package unnamed

import androidx.compose.runtime.Composable

/**
 * The dialog as the screens call it: [Dialog2] with [icon] as its illustration (0 for none).
 */
@Composable
fun dialog(
    title: UiText,
    body: ContentItem,
    buttons: DialogButtons,
    icon: Int = 0,
) {
    Dialog2(title = title, body = body, buttons = buttons, illustration = icon)
}
