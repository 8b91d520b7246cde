/*
 * Picks TextRunCursor on Android Q and newer; otherwise it uses FallbackTextLayout, which is given
 * no paint.
 */
package unnamed

import android.os.Build
import android.text.TextPaint

internal fun create(text: CharSequence, textPaint: TextPaint): TextCursor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
    TextRunCursor(text, textPaint)
} else {
    FallbackTextLayout(text)
}
