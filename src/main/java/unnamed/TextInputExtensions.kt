/*
 * Adds helpers to Material text fields: a watcher that rewrites input into a normalized form, a
 * plain change listener, error display, and required-field validation on the layout.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.util.Locale

fun TextInputEditText.addFormatter(formatter: TextProcessor, listener: (Editable) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        // Remembers the text before each edit so the formatter can compare old and new input; it
        // starts from the field's text at the moment the watcher is attached.
        private var previousText: String = text.toString()

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

        override fun afterTextChanged(editable: Editable?) {
            if (editable == null) return
            val formatted = formatter.normalize(editable.toString())
            // The listener runs when the edit fails the match against the previous text or is
            // already normalized; otherwise the text is replaced with its normalized form, which
            // re-enters this watcher with the new text.
            if (!formatter.matches(previousText, editable.toString()) || editable.toString() == formatted) {
                listener(editable)
            } else {
                editable.replace(0, editable.length, formatted)
            }
            previousText = editable.toString()
        }
    })
}

fun TextInputEditText.addChangeListener(listener: (Editable) -> Unit) =
    addTextChangedListener(TextChangedListener(listener))

fun TextInputLayout.clearError() {
    // Only touches the layout when an error is enabled or set.
    if (isErrorEnabled || error != null) {
        error = null
        isErrorEnabled = false
    }
}

fun TextInputLayout.showError(errorText: String) {
    isErrorEnabled = true
    error = errorText
}

fun TextInputLayout.validateRequired(): Boolean {
    clearError()
    // Validation needs a child edit text and throws when the layout has none.
    val editText = editText ?: throw IllegalStateException("Could not find child edit text")
    val valid = !editText.text.toString().isBlank()

    if (!valid) {
        // The message embeds the field's hint lowercased in the default locale, and focus moves to
        // the failing field.
        showError(context.getString(Strings.error_field_required, editText.hint.toString().lowercase(Locale.getDefault())))
        requestFocus()
    }

    return valid
}
