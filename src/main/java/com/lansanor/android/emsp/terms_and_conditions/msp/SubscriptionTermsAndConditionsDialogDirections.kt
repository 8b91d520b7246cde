package com.lansanor.android.emsp.terms_and_conditions.msp

import androidx.navigation.ActionOnlyNavDirections
import unnamed.ActionIds
import androidx.navigation.NavDirections

/**
 * Wraps the single action id so callers receive a NavDirections object.
 */
class SubscriptionTermsAndConditionsDialogDirections {
    companion object {
        // Navigation action leaving the subscription terms dialog
        fun nextAction(): NavDirections = ActionOnlyNavDirections(ActionIds.subscriptionTermsNext)
    }
}
