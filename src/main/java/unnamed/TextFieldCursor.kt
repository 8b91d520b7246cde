/*
 * Adds a blinking caret to a text field through a composed Modifier. The caret is drawn only when
 * the modifier is enabled, the window and the field have focus, the selection is collapsed, and
 * the brush is not a solid Unspecified colour. A per-element ProgressAnimator supplies the caret's
 * alpha. Its fetchToken is relaunched on every text or caret change, and getProgress is read on
 * each draw. Zero progress skips drawing.
 */
package unnamed

import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.ui.text.input.OffsetMapping

/**
 * Used both as the stroke width and to clamp the caret's x position.
 */
val cursorWidth = 2.dp

// Fully visible for the first half of every second, hidden for the second half
private val cursorBlinkSpec = infiniteRepeatable<Float>(
    animation = keyframes {
        durationMillis = 1000
        1f at 0
        1f at 499
        0f at 500
        0f at 999
    }
)

/**
 * When the modifier is disabled, the receiver is returned unchanged and no composed state is
 * created.
 */
internal fun Modifier.cursorModifier(
    state: LegacyTextFieldState,
    value: TextFieldValue,
    offsetMapping: OffsetMapping,
    cursorBrush: Brush,
    enabled: Boolean
): Modifier = if (enabled) {
    // Using composed gives each modified element its own remembered ProgressAnimator.
    composed(factory = {
        val alpha = remember { ProgressAnimator() }
        val showCursor = when (cursorBrush) {
            is SolidColor -> cursorBrush.value != Color.Unspecified
            else -> true
        }
        if (LocalWindowInfo.current.isWindowFocused && state.hasFocus && value.selection.collapsed && showCursor) {
            val text = value.text
            val cursorPosition = value.selection
            // Keying on text and selection cancels the running coroutine and starts a new one
            // after every edit or caret move.
            LaunchedEffect(text, cursorPosition) {
                alpha.fetchToken()
            }
            drawWithContent {
                drawContent()
                val progress = alpha.getProgress()
                if (progress != 0f) {
                    // Selection offsets refer to the original text. offsetMapping converts them
                    // into the transformed text that the layout actually shows.
                    val cursorOffset = offsetMapping.originalToTransformed(value.selection.start)
                    // Before a layout result exists, an empty rect is used, so the line has zero
                    // length at the top edge.
                    val cursorRect = state.layoutResult?.value?.getCursorRect(cursorOffset)
                        ?: Rect(0f, 0f, 0f, 0f)
                    // Worked example: 2dp at density 2 is 4px, half of that is 2px. A caret at
                    // left 0 is drawn at x = 2. In a 100px field, a left of 100 gives 102, which
                    // is clamped to 98. In a field narrower than the stroke, coerceAtLeast runs
                    // last and wins.
                    val strickWidthPx = cursorWidth.toPx()
                    // Keep the whole stroke inside the field's bounds
                    val cursorX = (cursorRect.left + strickWidthPx / 2)
                        .coerceAtMost(size.width - strickWidthPx / 2)
                        .coerceAtLeast(strickWidthPx / 2)
                    // The animator's progress is used as the line's alpha.
                    drawLine(
                        brush = cursorBrush,
                        start = Offset(cursorX, cursorRect.top),
                        end = Offset(cursorX, cursorRect.bottom),
                        strokeWidth = strickWidthPx,
                        alpha = progress
                    )
                }
            }
        } else Modifier
    })
} else this
