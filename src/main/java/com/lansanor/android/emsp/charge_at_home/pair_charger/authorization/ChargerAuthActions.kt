package com.lansanor.android.emsp.charge_at_home.pair_charger.authorization

import com.lansanor.android.emsp.charge_at_home.AuthModeView
import com.lansanor.android.emsp.network.api.chargeAtHome.models.AuthorizationMode
import com.lansanor.android.emsp.shared.FiveStepProgressView
import unnamed.ChargerAuthViewModel

/**
 * Next on the authorization step: saves the chosen mode at the charger, after which the view
 * model moves on with the charger's id ([ChargerAuthViewModel.reset]).
 */
fun ChargerAuthViewModel.onNextClicked() = reset()

fun ChargerAuthViewModel.onAuthorizationModeSelected(mode: AuthorizationMode) = selectAuthMode(mode)

/**
 * Calls [listener] with each mode the user picks.
 */
fun AuthModeView.setOnSelectionChanged(listener: (AuthModeView.Selection) -> Unit) {
    onSelectionChanged = listener
}

/**
 * Back to the first step.
 */
fun FiveStepProgressView.reset() = setProgress(FiveStepProgressView.StepProgress.ZERO)
