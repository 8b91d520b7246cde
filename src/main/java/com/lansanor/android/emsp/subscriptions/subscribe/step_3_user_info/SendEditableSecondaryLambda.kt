/*
 * Passes the edited text to the card view model as address line two.
 */
package com.lansanor.android.emsp.subscriptions.subscribe.step_3_user_info

import android.text.Editable

private suspend fun sendEditableSecondary(fragment: SubscriptionFlowStepThreeFragment, editable: Editable?) {
    fragment.cardViewModel.setAddressLine2(editable.toString())
}
