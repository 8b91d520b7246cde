package unnamed

import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable

/**
 * A text button inside an [InlineNotification], in the colors of the notification's type.
 */
@Composable
fun NotificationScope.ActionButton(text: String, onClick: () -> Unit) {
    TextButton(onClick = onClick, colors = buttonColors) {
        Text(text = text)
    }
}
