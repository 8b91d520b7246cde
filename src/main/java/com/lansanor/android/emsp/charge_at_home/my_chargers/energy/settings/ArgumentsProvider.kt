/*
 * Supplies a fragment's argument Bundle on demand and throws IllegalStateException when the
 * fragment has none.
 */
package com.lansanor.android.emsp.charge_at_home.my_chargers.energy.settings

import android.os.Bundle
import androidx.fragment.app.Fragment

class ArgumentsProvider(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle {
        return fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
