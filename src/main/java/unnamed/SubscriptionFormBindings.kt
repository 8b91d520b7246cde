package unnamed

import android.content.res.ColorStateList
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.lansanor.android.emsp.R
import com.lansanor.android.emsp.view.notification.inline.ElliInlineNotificationView
import kotlinx.coroutines.flow.Flow
import java.util.Locale

/**
 * Writes each value of [flow] into [editText], unless the field already holds it, so the text the
 * user types (which goes to the same flow) doesn't move the cursor.
 */
fun Fragment.bindText(flow: Flow<String>, editText: EditText) {
    collectFlow(flow) { text ->
        if (editText.text.toString() != text) editText.setText(text)
    }
}

/** Shows the "required" error on [inputLayout], named by its hint, while [flow] says the field is not valid. */
fun Fragment.bindError(flow: Flow<Boolean>, inputLayout: TextInputLayout) =
    bindErrorState(flow, inputLayout, UiText.StringResource(R.string.error_field_required, inputLayout.hint.toString().lowercase(Locale.getDefault())))

fun MaterialButton.setBackgroundTint(tint: ColorStateList) {
    backgroundTintList = tint
}

/**
 * A notice of the card choice: [title] and [message] in an inline notification of [severity]
 * (0 info, 1 error, 2 warning, 3 success).
 */
data class CardInlineNotice(val title: UiText, val message: UiText, val severity: Int)

/** The notice's title: read out as the notification's description; its text is the message. */
fun ElliInlineNotificationView.setTitle(title: UiText) {
    contentDescription = title.resolve(context)
}
