package unnamed

import android.text.Editable
import android.text.TextWatcher

/**
 * A TextWatcher that passes each changed text to [listener].
 */
class TextChangedListener(
    private val listener: (Editable) -> Unit,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable) = listener(s)
}
