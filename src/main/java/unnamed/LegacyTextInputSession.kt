/*
 * Wraps a text input session that forwards focus, state and layout updates to a platform service.
 * It forwards only while the holder still treats this object as its current session, and every
 * notify method reports whether it forwarded.
 */
package unnamed

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import kotlin.Deprecated

@Deprecated(message = "")
class LegacyTextInputSession(
    private val textInputService: TextInputSessionHolder,
    private val platformTextInputService: LegacyTextInputService
) {
    /**
     * Ending the session is left to the holder, which receives this instance so it can tell which
     * session to close.
     */
    public fun stopInput(): Unit = textInputService.endSession(session = this)

    /**
     * Uses default equality, so only this exact instance counts as active.
     */
    public fun isActive(): Boolean = textInputService.currentSession == this

    public fun notifyFocusedRect(rect: Rect): Boolean {
        val active = isActive()
        if (active) platformTextInputService.notifyFocusedRect(rect)
        return active
    }

    /**
     * Once another session has replaced this one, updates are dropped and false is returned.
     */
    public fun notifyStateChanged(oldValue: TextFieldValue, newValue: TextFieldValue): Boolean {
        val active = isActive()
        if (active) platformTextInputService.updateState(oldValue, newValue)
        return active
    }

    public fun notifyLayoutChanged(
        textFieldValue: TextFieldValue,
        offsetMapping: OffsetMapping,
        textLayoutResult: TextLayoutResult,
        textFieldToRootTransform: (TransformMatrix) -> Unit,
        innerTextFieldBounds: Rect,
        decorationBoxBounds: Rect
    ): Boolean {
        val active = isActive()
        if (active) platformTextInputService.updateTextLayoutResult(
            textFieldValue = textFieldValue,
            offsetMapping = offsetMapping,
            textLayoutResult = textLayoutResult,
            textFieldToRootTransform = textFieldToRootTransform,
            innerTextFieldBounds = innerTextFieldBounds,
            decorationBoxBounds = decorationBoxBounds
        )
        return active
    }
}
