package com.lansanor.android.emsp.subscriptions.details

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lansanor.android.emsp.R

/**
 * Where the subscription details screen goes: the selected partners network and the cancel
 * dialog of the subscription shown.
 */
object SubscriptionDetailsFragmentDirections {
    fun openSelectedPartnersList(): NavDirections = ActionOnlyNavDirections(R.id.openSelectedPartnersList)

    fun openCancelSubscriptionFlow(subscriptionId: String): NavDirections =
        SubscriptionDetailsDirections.toCancelSubscriptionDialog(subscriptionId)
}
