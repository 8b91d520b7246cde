package unnamed

import android.content.Context
import android.text.format.DateFormat
import androidx.appcompat.widget.Toolbar
import java.util.Date

/** The legal menu of a toolbar; the wallet's name of [setupToolbarMenu]. */
fun Toolbar.setupLegalMenu(publicChargingTermsVisible: Boolean = true) = setupToolbarMenu(publicChargingTermsVisible)

/**
 * Name of the feature flag under which a card number opens the card's pairing offer and the
 * validity texts mention verification; see [FeatureFlags2.isFeatureEnabled].
 */
fun verificationCoreFeature(): String = "verification-as-core-feature"

/** The date in the device's short date format. */
fun Date.format(context: Context): String = DateFormat.getDateFormat(context).format(this)

/** Arguments of the alert dialog under the wallet screen's names: [messageString] is its text. */
fun AlertCustomDialogArgs(title: String, messageString: String, buttonText: String): AlertCustomDialogArgs =
    AlertCustomDialogArgs(titleText = title, descriptionText = messageString, buttonText = buttonText)
