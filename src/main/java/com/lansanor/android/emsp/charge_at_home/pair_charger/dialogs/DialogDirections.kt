/*
 * Builds an argument-free navigation action to the pair_charger_all_finished destination, used
 * when the success dialog closes.
 */
package com.lansanor.android.emsp.charge_at_home.pair_charger.dialogs

import androidx.navigation.ActionOnlyNavDirections
import unnamed.IdRes
import androidx.navigation.NavDirections

class DialogDirections {
    companion object {
        fun createDirections(): NavDirections = ActionOnlyNavDirections(IdRes.pair_charger_all_finished)
    }
}
