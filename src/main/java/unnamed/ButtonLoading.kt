package unnamed

import android.widget.Button
import androidx.annotation.StringRes

/** Shows the spinner in place of the button's label (see [showSpinner]). */
fun Button.showLoading() = showSpinner()

/** Ends the spinner and puts back the label [textRes]. */
fun Button.hideLoading(@StringRes textRes: Int) = setButtonTextRes(textRes)
