/*
 * Extension helpers switch a Button between a spinner state and a text state. showSpinner swaps
 * the text for an animated spinner and turns off clicking and focus. setButtonText and
 * setButtonTextRes put text back and turn both on again.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.widget.Button
import androidx.annotation.StringRes

/**
 * The spinner takes the button's current text color and a square size from one dimension resource,
 * and is started before it is returned.
 */
private fun Button.createSpinnerDrawable(): SpinnerDrawable {
    return SpinnerDrawable(this.context).apply {
        setStrokeWidth(1)
        setColor(currentTextColor)
        setBounds(0, 0, context.resources.getDimensionPixelSize(DimenRes.spinnerSize), context.resources.getDimensionPixelSize(DimenRes.spinnerSize))
        callback = ButtonDrawableCallback(this@createSpinnerDrawable)
        start()
    }
}

public fun Button.setButtonTextRes(@StringRes withTextResId: Int) {
    val text = this.context.getString(withTextResId)
    setButtonText(text)
}

public fun Button.setButtonText(withText: CharSequence) {
    text = withText
    this.isClickable = true
    this.isFocusable = true
}

public fun Button.showSpinner() {
    val spinnerDrawable = createSpinnerDrawable()

    val span = object : DynamicDrawableSpan() {

        override fun getDrawable(): Drawable {
            return spinnerDrawable
        }
    }
    this.isClickable = false
    this.isFocusable = false

    // The span covers the single space from index 0 to 1, so the spinner is the only thing drawn
    // as the button's text.
    val spinnerText = SpannableString(" ")
    spinnerText.setSpan(
        span,
        0,
        1,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    text = spinnerText
}

/**
 * The button helpers above, as callers name them from the file (ButtonUtils.showSpinner(button)).
 */
object ButtonUtils {
    fun showSpinner(button: Button) = button.showSpinner()

    fun setButtonText(button: Button, withText: CharSequence) = button.setButtonText(withText)
}
