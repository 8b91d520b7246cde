package unnamed

import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.flow.Flow

/**
 * The app's theme under the name the charger pairing screens use.
 */
@Composable
fun ElliMoveTheme(content: @Composable () -> Unit) = AppTheme(content)

/**
 * Leaves the text as typed, so every change reaches the listener of [addFormatter]; the pairing
 * code screen checks the text itself.
 */
class TextWatcherAdapter : TextProcessor {
    override fun normalize(text: String): String = text

    override fun matches(old: String, query: String): Boolean = true
}

/**
 * Hides the soft keyboard when the layout's field loses focus.
 */
fun TextInputLayout.enableAutoHide() {
    editText?.setOnFocusChangeListener { view, hasFocus -> if (!hasFocus) view.hideKeyboard() }
}

/**
 * Starts the activity of [intent] from this fragment.
 */
fun Fragment.openActivity(intent: Intent) = startActivity(intent)

/**
 * The step at which charger pairing was closed, added to the pairing-closed event.
 */
internal fun TrackingEvent.withSetupStep(value: SetupStep): TrackingEvent = withPairingChargerClosedStep(value)

/**
 * Arguments of the alert dialog under the names the QR code pairing screen uses: [title],
 * [description] and [positiveButtonText] are the title, text and button label,
 * [isCancelable] whether a tap outside closes it and [handleCloseFragment] whether closing it
 * closes the screen below.
 */
fun AlertCustomDialogArgs(
    title: String,
    description: String,
    positiveButtonText: String,
    secondDescriptionHtml: String? = null,
    @DrawableRes icon: Int = 0,
    isCancelable: Boolean = true,
    handleCloseFragment: Boolean = false,
): AlertCustomDialogArgs = AlertCustomDialogArgs(
    titleText = title,
    descriptionText = description,
    buttonText = positiveButtonText,
    secondDescriptionHtml = secondDescriptionHtml,
    closeFragment = handleCloseFragment,
    icon = icon,
    cancelable = isCancelable,
)

/**
 * The app's theme around one section of a screen, under the name the pairing screens use.
 */
@Composable
fun ElliSection(content: @Composable () -> Unit) = AppTheme(content)

/**
 * Sends [event] to the analytics trackers.
 */
fun dispatchEvent(event: TrackingEvent) = AnalyticsTracker.dispatchEvent(event)

/**
 * Navigates along [directions] from this fragment.
 */
fun Fragment.navigate(directions: NavDirections) = findNavController().navigate(directions)

/**
 * Focuses [view] and opens the soft keyboard for it.
 */
fun showKeyboard(view: View) {
    view.requestFocus()
    view.context.getSystemService(InputMethodManager::class.java)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}
