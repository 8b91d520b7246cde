/*
 * Fills an EditorInfo from Compose IME options, text and selection. It first sets the action, then
 * the input type, and then ORs further flags onto both. The action must come first, because that
 * step assigns imeOptions outright and would wipe any flag set earlier. Selection, hint text and
 * MIME types are copied across. Full-editor mode is switched on or off last.
 */
package unnamed

import android.text.InputType
import android.view.inputmethod.EditorInfo
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType

/**
 * True only when every bit of flag is also set in this value.
 */
private fun Int.hasFlag(flag: Int) = this and flag == flag

/**
 * Maps from convenient kotlin type to Java friendly Android defaults.
 */
fun EditorInfo.configure(
    text: CharSequence,
    selection: TextRange,
    imeOptions: ImeOptions,
    contentMimeTypes: Array<String>? = null,
) {
    // Default turns into DONE for single-line fields and into UNSPECIFIED otherwise. Any other
    // value throws IllegalStateException.
    when (imeOptions.imeAction) {
        ImeAction.Default ->
            if (imeOptions.singleLine) EditorInfo.IME_ACTION_DONE else EditorInfo.IME_ACTION_UNSPECIFIED

        ImeAction.None -> EditorInfo.IME_ACTION_NONE
        ImeAction.Go -> EditorInfo.IME_ACTION_GO
        ImeAction.Next -> EditorInfo.IME_ACTION_NEXT
        ImeAction.Previous -> EditorInfo.IME_ACTION_PREVIOUS
        ImeAction.Search -> EditorInfo.IME_ACTION_SEARCH
        ImeAction.Send -> EditorInfo.IME_ACTION_SEND
        ImeAction.Done -> EditorInfo.IME_ACTION_DONE
        else -> error("invalid ImeAction")
    }.also { this.imeOptions = it }

    // Validation runs only after the action has been written.
    imeOptions.validate()
    EditorInfoOptionsApi.setPrivateImeOptions(this, imeOptions.platformImeOptions?.privateImeOptions)

    when (imeOptions.keyboardType) {
        KeyboardType.Text -> InputType.TYPE_CLASS_TEXT
        // Ascii keeps the text class but adds force-ASCII to the action already stored.
        KeyboardType.Ascii -> InputType.TYPE_CLASS_TEXT.also {
            this.imeOptions = this.imeOptions or EditorInfo.IME_FLAG_FORCE_ASCII
        }

        KeyboardType.Number -> InputType.TYPE_CLASS_NUMBER
        KeyboardType.Phone -> InputType.TYPE_CLASS_PHONE
        KeyboardType.Uri -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
        KeyboardType.Email -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        KeyboardType.Password -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        KeyboardType.NumberPassword -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        KeyboardType.Decimal -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        else -> error("Invalid Keyboard Type")
    }.also { inputType = it }

    // A multi-line text field gets the multi-line flag. With the Default action it also gets
    // no-enter-action, so Enter is not turned into the UNSPECIFIED action.
    if (!imeOptions.singleLine && inputType.hasFlag(InputType.TYPE_CLASS_TEXT)) {
        inputType = inputType or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        if (imeOptions.imeAction == ImeAction.Default) {
            this.imeOptions = this.imeOptions or EditorInfo.IME_FLAG_NO_ENTER_ACTION
        }
    }
    if (inputType.hasFlag(InputType.TYPE_CLASS_TEXT)) {
        // A capitalization with no matching flag maps to 0, and takeIf then skips the OR.
        when (imeOptions.capitalization) {
            KeyboardCapitalization.Characters -> InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
            KeyboardCapitalization.Words -> InputType.TYPE_TEXT_FLAG_CAP_WORDS
            KeyboardCapitalization.Sentences -> InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            else -> 0
        }.takeIf { it != 0 }?.also {
            inputType = inputType or it
        }

        // Auto-correct is only applied inside the text-class branch.
        if (imeOptions.autoCorrect) {
            inputType = inputType or InputType.TYPE_TEXT_FLAG_AUTO_CORRECT
        }
    }

    // The TextRange start and end are copied as they are, with no ordering check.
    initialSelStart = selection.start
    initialSelEnd = selection.end
    EditorInfoWriter.setHintText(this, text)

    contentMimeTypes?.let { mimeTypes ->
        EditorInfoWriter.setContentMimeTypes(this, mimeTypes)
    }
    // No-fullscreen is always ORed in, whatever the action or keyboard type.
    this.imeOptions = this.imeOptions or EditorInfo.IME_FLAG_NO_FULLSCREEN

    // Full-editor mode is enabled only when supportsCompat is true and the keyboard is neither
    // Password nor NumberPassword. Otherwise it is explicitly set to false.
    if (SdkVersion.supportsCompat() && imeOptions.keyboardType != KeyboardType.Password && imeOptions.keyboardType != KeyboardType.NumberPassword) {
        EditorInfoWriter.setFullEditor(this, true)
        EditorInfoApi.applyCompat(this)
    } else {
        EditorInfoWriter.setFullEditor(this, false)
    }
}
