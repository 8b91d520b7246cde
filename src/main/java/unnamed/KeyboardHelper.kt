package unnamed

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.android.material.textfield.TextInputLayout

/** Hides the soft keyboard that is open for this view's window. */
fun View.hideKeyboard() {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

/** Hides the soft keyboard that is open for [view]'s window. */
/** Opens the soft keyboard for this view. */
fun View.showKeyboard() {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

@JvmName("hideKeyboardOf")
fun hideKeyboard(view: View) = view.hideKeyboard()

object KeyboardHelper {

    fun hideKeyboard(view: View) = view.hideKeyboard()

    fun hide(view: View) = view.hideKeyboard()

    /** Moves the focus into the input field of [inputLayout] and opens the keyboard for it. */
    fun focusInput(inputLayout: TextInputLayout) {
        val input: View = inputLayout.editText ?: inputLayout
        input.requestFocus()
        val inputMethodManager = input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
    }
}
