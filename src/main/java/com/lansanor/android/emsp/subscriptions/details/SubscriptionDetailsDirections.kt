package com.lansanor.android.emsp.subscriptions.details

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import unnamed.ActionIds
import androidx.navigation.NavDirections as NavigationDirections

class SubscriptionDetailsDirections {
  companion object {
    fun toSubscriptionsList(): NavigationDirections = ActionOnlyNavDirections(ActionIds.actionToSubscriptionsList)

    fun toCancelSubscriptionDialog(subscriptionId: String): NavigationDirections = ToCancelSubscriptionDialog(subscriptionId)
  }

  private data class ToCancelSubscriptionDialog(private val subscriptionId: String) : NavigationDirections {
    override val actionId: Int = ActionIds.actionToCancelSubscriptionDialog

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The destination reads the id under this key, so a rename must change both sides or the
        // id arrives missing.
        result.putString("subscriptionId", subscriptionId)
        return result
      }
  }
}
