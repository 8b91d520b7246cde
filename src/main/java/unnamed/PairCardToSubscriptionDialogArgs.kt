/*
 * Navigation arguments for a card pairing dialog, rebuilt from a Bundle with the same defaults as
 * the constructor when keys are absent.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class PairCardToSubscriptionDialogArgs(
    val cardNumber: String? = "null",
    val withNotification: Boolean = false,
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): PairCardToSubscriptionDialogArgs {
            bundle.classLoader = PairCardToSubscriptionDialogArgs::class.java.classLoader
            // A missing cardNumber key gives the literal string "null", while a present key may
            // still give a null reference from getString.
            return PairCardToSubscriptionDialogArgs(
                cardNumber = if (bundle.containsKey("cardNumber"))
                    bundle.getString("cardNumber") else "null",

                withNotification = if (bundle.containsKey("withNotification"))
                    bundle.getBoolean("withNotification") else false
            )
        }
    }
}
