/*
 * Builds the navigation actions that leave the subscription details screen: a plain return to the
 * subscriptions list, and a cancel-dialog action carrying the subscription id.
 */
package com.lansanor.android.emsp.subscriptions.details

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import unnamed.ActionIds
import androidx.navigation.NavDirections

class SubscriptionDetailsDirections {
  companion object {
    fun toSubscriptionsList(): NavDirections = ActionOnlyNavDirections(ActionIds.actionToSubscriptionsList)

    fun toCancelSubscriptionDialog(subscriptionId: String): NavDirections = ToCancelSubscriptionDialog(subscriptionId)
  }

  private data class ToCancelSubscriptionDialog(private val subscriptionId: String) : NavDirections {
    override val actionId: Int = ActionIds.actionToCancelSubscriptionDialog

    /**
     * A new Bundle is built on every read, holding the id under the "subscriptionId" key.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("subscriptionId", subscriptionId)
        return result
      }
  }
}
