package com.lansanor.android.emsp.charge_at_home.pair_charger.charger.elli

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lansanor.android.emsp.R

/**
 * Action-only directions carry no arguments. Each id must resolve from the current destination.
 */
class PairDestinations {

    companion object {

        fun actionToPairingError(): NavDirections = ActionOnlyNavDirections(R.id.actionToPairingError)

        fun actionToPairConfirmation(): NavDirections = ActionOnlyNavDirections(R.id.actionToPairConfirmation)

        /** The step after a paired charger: the same action as [actionToPairConfirmation]. */
        fun actionChargerPaired(): NavDirections = actionToPairConfirmation()

        /** From the QR code scan to entering the pairing code by hand. */
        fun actionPairingHelp(): NavDirections = ActionOnlyNavDirections(R.id.actionPairingHelp)
    }
}
