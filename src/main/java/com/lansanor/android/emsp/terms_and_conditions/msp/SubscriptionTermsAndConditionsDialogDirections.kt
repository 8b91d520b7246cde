package com.lansanor.android.emsp.terms_and_conditions.msp

import androidx.navigation.ActionOnlyNavDirections
import unnamed.ActionIds
import androidx.navigation.NavDirections as Directions

/**
 * Wraps the single action id so callers receive a Directions object.
 */
class SubscriptionTermsAndConditionsDialogDirections {
    companion object {
        // Navigation action leaving the subscription terms dialog
        fun nextAction(): Directions = ActionOnlyNavDirections(ActionIds.subscriptionTermsNext)
    }
}
