/*
 * Builds argument-free NavDirections for the elviPairedAction action, which
 * PairElviChargerFragment navigates with after an unknown pairing failure.
 */
package com.lansanor.android.emsp.charge_at_home.pair_charger.charger.elvi

import androidx.navigation.ActionOnlyNavDirections
import unnamed.Ids
import androidx.navigation.NavDirections

/**
 * Navigation directions for PairElviChargerFragment.
 */
internal class ElviPairNavigation {
    companion object {
        fun directions(): NavDirections {
            return ActionOnlyNavDirections(
                Ids.elviPairedAction
            )
        }
    }
}
