/*
 * Returns the fragment's argument Bundle each time it is invoked and throws IllegalStateException
 * when none is set.
 */
package com.lansanor.android.emsp.charge_at_home.my_chargers.energy.tariff

import android.os.Bundle
import androidx.fragment.app.Fragment

class ArgumentsProvider(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle {
        return fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
