package unnamed

import android.widget.TextView

/**
 * Shows [text] resolved against the view's context. setTextResource and setUiText are other
 * names of the same call.
 */
fun TextView.setText(text: UiText) {
    setText(text.asString(context))
}

fun TextView.setTextResource(text: UiText) = setText(text)

fun TextView.setUiText(text: UiText) = setText(text)
