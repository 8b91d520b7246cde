package unnamed

import androidx.compose.material.ButtonColors

/**
 * Receiver of an InlineNotification's leading and trailing content: its buttons take
 * [buttonColors], which follow the notification's type.
 */
class NotificationScope(val buttonColors: ButtonColors)
