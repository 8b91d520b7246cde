/*
 * Supplies the NavDirections that move pairing from the charger-name screen to the QR-code pairing
 * screen, with no arguments attached.
 */
package com.lansanor.android.emsp.charge_at_home.pair_charger.name

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lansanor.android.emsp.charge_at_home.R

class NameNavigation {
    companion object {
        fun createDestination(): NavDirections {
            return ActionOnlyNavDirections(
                R.id.action_pairChargerNameFragment_to_qrCodePairChargerFragment
            )
        }
    }
}
