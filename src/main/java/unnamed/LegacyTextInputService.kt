package unnamed

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import kotlin.Deprecated

/**
 * The deprecation gives no replacement, and the suppression silences the warning about that.
 * Implementers must supply hideSoftwareKeyboard, updateState, stopInput, finishInput and
 * startInput. showSoftwareKeyboard, notifyFocusedRect and updateTextLayoutResult default to doing
 * nothing. updateState may receive a null oldValue, so implementations must handle it. Edit
 * commands and IME actions reach the editor only through the two callbacks passed to startInput.
 */
@Suppress("DeprecatedCallableAddReplaceWith")
@Deprecated("This text input service is deprecated.")
interface LegacyTextInputService {
    /**
     * Brings up the software keyboard. Does nothing by default.
     */
    fun showSoftwareKeyboard() {}

    /**
     * Hides the software keyboard.
     */
    fun hideSoftwareKeyboard()

    /**
     * Notifies this [LegacyTextInputService] that the state of the editor has been updated.
     *
     * @param oldValue The old value.
     * @param newValue The new value.
     */
    fun updateState(oldValue: TextFieldValue?, newValue: TextFieldValue)

    /**
     * Stop accepting input from the current text input session.
     */
    fun stopInput()

    /**
     * Notifies the editor that the [rect] has been updated. Does nothing by default.
     */
    fun notifyFocusedRect(rect: Rect) {}

    /**
     * Notifies the editor that the input is finished.
     */
    fun finishInput()

    /**
     * Notifies the editor fields current state. Does nothing by default.
     *
     * @param textFieldValue editable text input state as [TextFieldValue]
     * @param offsetMapping Rules for how to translate between offsets in the visual and source text
     * @param textLayoutResult Result of the latest measurement of the text.
     * @param textFieldToRootTransform transform of the text field relative to the root.
     * @param innerTextFieldBounds the area of the editable text field excluding decorations.
     * @param decorationBoxBounds the area of the decoration box.
     */
    fun updateTextLayoutResult(
        textFieldValue: TextFieldValue,
        offsetMapping: OffsetMapping,
        textLayoutResult: TextLayoutResult,
        textFieldToRootTransform: (Matrix) -> Unit,
        innerTextFieldBounds: Rect,
        decorationBoxBounds: Rect
    ) {}

    /**
     * Starts accepting input from the current text input session.
     *
     * @param value The value of the editor when input starts.
     * @param imeOptions Configuration that indicates how the IME should behave.
     * @param onEditCommand Callback to invoke with the edit commands sent by the IME.
     * @param onImeActionPerformed Callback to invoke with the current IME action.
     */
    fun startInput(
        value: TextFieldValue,
        imeOptions: ImeOptions,
        onEditCommand: (List<EditCommand>) -> Unit,
        onImeActionPerformed: (ImeAction) -> Unit
    )
}
