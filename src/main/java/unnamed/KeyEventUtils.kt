/*
 * Maps Android key events to Compose key properties: the key comes from the key code and the type
 * from the action, with any action other than down or up as Unknown.
 */
package unnamed

import android.view.KeyEvent
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType

val KeyEvent.key: Key
    get() = Key(nativeKeyCode = keyCode)

val KeyEvent.type: KeyEventType
    get() = when (action) {
        KeyEvent.ACTION_DOWN -> KeyEventType.KeyDown
        KeyEvent.ACTION_UP -> KeyEventType.KeyUp
        else -> KeyEventType.Unknown
    }

val KeyEvent.utf16CodePoint: Int
    get() = unicodeChar

val KeyEvent.isAltPressed: Boolean
    get() = isAltPressed()

val KeyEvent.isCtrlPressed: Boolean
    get() = isCtrlPressed()

val KeyEvent.isShiftPressed: Boolean
    get() = isShiftPressed()
