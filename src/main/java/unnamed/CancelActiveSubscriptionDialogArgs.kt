package unnamed

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs

/**
 * The arguments of the cancel-subscription dialog: [source] is the id of the subscription to
 * cancel, sent under "subscriptionId" by SubscriptionDetailsDirections.
 */
data class CancelActiveSubscriptionDialogArgs(val source: String) : NavArgs {

    fun toBundle(): Bundle = bundleOf("subscriptionId" to source)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CancelActiveSubscriptionDialogArgs =
            CancelActiveSubscriptionDialogArgs(requireNotNull(bundle.getString("subscriptionId")))
    }
}
