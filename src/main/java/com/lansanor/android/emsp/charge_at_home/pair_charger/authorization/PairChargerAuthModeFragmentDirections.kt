package com.lansanor.android.emsp.charge_at_home.pair_charger.authorization

import androidx.navigation.NavDirections
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId

/**
 * Directions of the authorization step of charger pairing.
 */
class PairChargerAuthModeFragmentDirections private constructor() {
    companion object {
        /** On to the firmware step for the charger being paired. */
        fun actionToNextStep(chargerId: String): NavDirections = AutoUpdateDirections.createAutoUpdateAction(ChargerId(chargerId))
    }
}

