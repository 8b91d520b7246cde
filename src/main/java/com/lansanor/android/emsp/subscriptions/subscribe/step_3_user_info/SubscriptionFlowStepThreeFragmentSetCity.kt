/*
 * Passes the edited city text to setCity on the fragment's cardViewModel.
 */
package com.lansanor.android.emsp.subscriptions.subscribe.step_3_user_info

import android.text.Editable

suspend fun onCityEdited(
	fragment: SubscriptionFlowStepThreeFragment,
	editable: Editable?
) {
	// Kotlin's toString on a null Editable gives the text "null", so setCity always receives a
	// non-null string.
	fragment.cardViewModel.setCity(
		editable.toString()
	)
}
