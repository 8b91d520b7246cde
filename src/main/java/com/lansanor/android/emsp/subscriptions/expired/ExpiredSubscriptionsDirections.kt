/*
 * Supplies the navigation action from the expired subscriptions list to a subscription's details,
 * packing the id into a new arguments Bundle under "subscriptionId" on each read.
 */
package com.lansanor.android.emsp.subscriptions.expired

import android.os.Bundle
import unnamed.ActionIds
import androidx.navigation.NavDirections

class ExpiredSubscriptionsDirections {
  companion object {
    fun toSubscriptionDetails(subscriptionId: String): NavDirections = ToSubscriptionDetails(subscriptionId)
  }

  private data class ToSubscriptionDetails(private val subscriptionId: String) : NavDirections {
    override val actionId: Int = ActionIds.actionToSubscriptionDetails

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("subscriptionId", subscriptionId)
        return result
      }
  }
}
