/*
 * Fills an Android EditorInfo from Compose IME options and the current text field value, so the
 * soft keyboard receives the action, keyboard class, text flags, selection and composition.
 * applyImeOptions assigns imeOptions first, because the Ascii keyboard branch and the later
 * multiline and no-fullscreen steps OR more flags into that value. initEmoji lets EmojiCompat
 * adjust the same EditorInfo only once EmojiCompat is configured. choreographerExecutor runs each
 * submitted task from a frame callback.
 */
package unnamed

import android.text.InputType
import android.view.Choreographer
import android.view.inputmethod.EditorInfo
import androidx.compose.ui.text.input.TextFieldValue
import androidx.emoji2.text.EmojiCompat
import java.util.concurrent.Executor
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType

internal fun EditorInfo.initEmoji() {
    applyEmojiCompat()
}

/**
 * Each command runs inside a posted frame callback, so it waits for the next frame instead of
 * running during execute.
 */
internal fun Choreographer.choreographerExecutor() =
    Executor { command -> postFrameCallback { command.run() } }

/**
 * True only when every bit of flag is set in bits; for example bits 0b0110 with flag 0b0010 gives
 * true, and with flag 0b0011 gives false.
 */
private fun hasFlag(bits: Int, flag: Int): Boolean = (bits and flag) == flag

internal fun EditorInfo.applyImeOptions(imeOptions: ImeOptions, textFieldValue: TextFieldValue) {
    // Default becomes Done for single-line fields and Unspecified otherwise. Any action outside
    // the listed ones throws IllegalStateException through error.
    this.imeOptions = when {
        imeOptions.imeAction == ImeAction.Default -> {
            if (imeOptions.singleLine) {
                EditorInfo.IME_ACTION_DONE
            } else {
                EditorInfo.IME_ACTION_UNSPECIFIED
            }
        }
        imeOptions.imeAction == ImeAction.None -> EditorInfo.IME_ACTION_NONE
        imeOptions.imeAction == ImeAction.Go -> EditorInfo.IME_ACTION_GO
        imeOptions.imeAction == ImeAction.Next -> EditorInfo.IME_ACTION_NEXT
        imeOptions.imeAction == ImeAction.Previous -> EditorInfo.IME_ACTION_PREVIOUS
        imeOptions.imeAction == ImeAction.Search -> EditorInfo.IME_ACTION_SEARCH
        imeOptions.imeAction == ImeAction.Send -> EditorInfo.IME_ACTION_SEND
        imeOptions.imeAction == ImeAction.Done -> EditorInfo.IME_ACTION_DONE
        else -> error("invalid ImeAction")
    }
    imeOptions.validate()
    inputType = when {
        imeOptions.keyboardType == KeyboardType.Text -> InputType.TYPE_CLASS_TEXT
        // Ascii keeps the plain text class but ORs the force-ASCII flag into the action value
        // assigned above, which is why the action has to be set before this step.
        imeOptions.keyboardType == KeyboardType.Ascii -> {
            this.imeOptions = this.imeOptions or EditorInfo.IME_FLAG_FORCE_ASCII
            InputType.TYPE_CLASS_TEXT
        }
        imeOptions.keyboardType == KeyboardType.Number -> InputType.TYPE_CLASS_NUMBER
        imeOptions.keyboardType == KeyboardType.Phone -> InputType.TYPE_CLASS_PHONE
        imeOptions.keyboardType == KeyboardType.Uri -> InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_URI
        imeOptions.keyboardType == KeyboardType.Email -> InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        imeOptions.keyboardType == KeyboardType.Password -> InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_PASSWORD
        imeOptions.keyboardType == KeyboardType.NumberPassword -> {
            InputType.TYPE_CLASS_NUMBER or
                    InputType.TYPE_NUMBER_VARIATION_PASSWORD
        }
        imeOptions.keyboardType == KeyboardType.Decimal -> InputType.TYPE_CLASS_NUMBER or
                InputType.TYPE_NUMBER_FLAG_DECIMAL
        else -> error("Invalid Keyboard Type")
    }

    // If this is a multiline text field, setup the multi line configuration.
    if (!imeOptions.singleLine && hasFlag(inputType, InputType.TYPE_CLASS_TEXT)) {
        // Multi-line is added only for fields that are not single-line and whose input type
        // carries the text class bits.
        inputType = inputType or InputType.TYPE_TEXT_FLAG_MULTI_LINE

        // With the default ime action the enter key gets no action
        if (imeOptions.imeAction == ImeAction.Default) {
            this.imeOptions = this.imeOptions or EditorInfo.IME_FLAG_NO_ENTER_ACTION
        }
    }
    // Capitalization and autocorrect flags are added only for text-class input. A capitalization
    // value that matches none of the three branches adds no flag.
    if (hasFlag(inputType, InputType.TYPE_CLASS_TEXT)) {
        when {
            imeOptions.capitalization == KeyboardCapitalization.Characters -> {
                inputType = inputType or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
            }
            imeOptions.capitalization == KeyboardCapitalization.Words -> {
                inputType = inputType or InputType.TYPE_TEXT_FLAG_CAP_WORDS
            }
            imeOptions.capitalization == KeyboardCapitalization.Sentences -> {
                inputType = inputType or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            }
        }
        if (imeOptions.autoCorrect) {
            inputType = inputType or InputType.TYPE_TEXT_FLAG_AUTO_CORRECT
        }
    }

    // Setup selection related values
    initialSelStart = textFieldValue.selection.start
    initialSelEnd = textFieldValue.selection.end
    applyComposition(textFieldValue.composition)

    // Full-screen mode is suppressed for every field, and this flag is ORed in last so no earlier
    // assignment to imeOptions overwrites it.
    this.imeOptions = this.imeOptions or EditorInfo.IME_FLAG_NO_FULLSCREEN
}

private fun EditorInfo.applyEmojiCompat() {
    // Returns without changes when EmojiCompat is not configured, so EmojiCompat.get() is only
    // reached after configuration.
    if (!androidx.emoji2.text.EmojiCompat.isConfigured()) return
    EmojiCompat.get().updateEditorInfo(this)
}
