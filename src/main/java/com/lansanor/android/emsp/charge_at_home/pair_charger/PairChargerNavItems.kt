/*
 * Builds NavDirections without arguments for the two pairing routes by wrapping a nav-graph action
 * id in ActionOnlyNavDirections.
 */
package com.lansanor.android.emsp.charge_at_home.pair_charger

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import unnamed.R

class PairChargerNavItems {

    companion object {

        fun actionToWallboxPairing(): NavDirections = ActionOnlyNavDirections(R.id.action_to_wallbox_pairing)

        fun actionToDifferentChargerPairing(): NavDirections = ActionOnlyNavDirections(R.id.action_to_different_charger_pairing)
    }
}
