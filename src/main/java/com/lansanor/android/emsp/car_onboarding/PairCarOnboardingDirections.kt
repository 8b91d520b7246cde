/*
 * Navigation actions out of the car-pairing onboarding screen: a plain action to the onboarding
 * destination, and one into the vehicle setup wizard that carries where it was opened from.
 */
package com.lansanor.android.emsp.car_onboarding

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import unnamed.R

/**
 * Never instantiated; callers use only the companion factories.
 */
class PairCarOnboardingDirections private constructor() {

    /**
     * As a data class, two directions with the same source compare equal; arguments builds a new
     * Bundle on each read, and its "source" key must match the wizard's declared argument name.
     */
    private data class ToVehicleSetupWizard(val source: String) : NavDirections {

        override val actionId: Int
            get() = R.id.to_vehicle_setup_wizard

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("source", source)
                return result
            }

    }

    companion object {

        fun toOnboarding(): NavDirections {
            return ActionOnlyNavDirections(R.id.to_onboarding)
        }

        fun toVehicleSetupWizard(source: String): NavDirections {
            return ToVehicleSetupWizard(source)
        }

    }

}
