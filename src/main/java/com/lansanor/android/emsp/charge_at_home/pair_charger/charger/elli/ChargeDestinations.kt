/*
 * Provides a navigation action that carries no arguments and leads to the charger pairing error
 * screen.
 */
package com.lansanor.android.emsp.charge_at_home.pair_charger.charger.elli

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lansanor.android.emsp.R

class ChargeDestinations {

    companion object {

        fun actionToPairingError(): NavDirections {
            return ActionOnlyNavDirections(R.id.actionToPairingError)
        }
    }
}
