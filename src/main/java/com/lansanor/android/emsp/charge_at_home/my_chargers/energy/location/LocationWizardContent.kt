/*
 * Shows the charger ID screen for a location wizard fragment. It wraps the fragment's charger id
 * argument in a ChargerId and sends the screen's back action to the fragment's nav controller.
 */
package com.lansanor.android.emsp.charge_at_home.my_chargers.energy.location

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import unnamed.ChargerIdScreen

internal class LocationWizardContent(private val fragment: LocationWizardFragment) {

    @Composable
    fun Content() {
        ChargerIdScreen(
            ChargerId(fragment.viewModelOf.chargerId),
            onBackPressed = { fragment.findNavController().navigateUp() }
        )
    }

}
