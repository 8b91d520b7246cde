/*
 * Builds the charger settings screen and turns each of its callbacks into navigation through the
 * fragment's NavController. Every handler reads the charger id through chargerIdOf, which reads
 * the fragment's arguments, so handlers must run only while the fragment has arguments and is
 * attached. Link handlers pass the context, the charger id and a SettingsLink entry to ctaIntent
 * and navigate with the result. Car handlers navigate with NavDirections from
 * SettingsNavigationActions, each tagged with a CarOrigin value.
 */
package com.lansanor.android.emsp.charge_at_home.my_chargers.energy.settings

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import unnamed.SettingsLink
import unnamed.SettingsScreen
import unnamed.CarOrigin
import unnamed.ctaIntent

internal class SettingsContent(private val fragment: SettingsFragment) {

    @Composable
    fun content() {
        // The screen receives the raw chargerId value, while the link handlers pass the ChargerId
        // wrapper itself.
        SettingsScreen(
            chargerId = fragment.chargerIdOf(fragment).value,
            onBackClicked = { navigateUp(fragment) },
            onVcfClicked = { navigateToCarWizard(fragment) },
            onTariffClicked = { openTariffWizard(fragment) },
            onSavingsClicked = { openSavingsThreshold(fragment) },
            onManualCarEditClick = { navigateToEditCar(fragment) },
            onSupportClicked = { openSupportLink(fragment) },
            onPrivacyClicked = { openPrivacyLink(fragment) },
        )
    }

    /**
     * This pops the back stack rather than navigating, so the user returns to whichever screen
     * opened settings.
     */
    private fun navigateUp(fragment: SettingsFragment) {
        fragment.findNavController().popBackStack()
    }

    /**
     * Vehicle setup is tagged with the create-car origin, while navigateToEditCar tags manual
     * details with the edit-car origin.
     */
    private fun navigateToCarWizard(fragment: SettingsFragment) {
        fragment.findNavController().navigate(
            SettingsNavigationActions.toVehicleSetupWizard(
                source = CarOrigin.EN_WIZARD_CREATE_CAR.value
            )
        )
    }

    /**
     * Support and privacy share the same steps as the savings and tariff handlers, and only the
     * SettingsLink entry differs.
     */
    private fun openSupportLink(fragment: SettingsFragment) {
        fragment.requireContext()
            .ctaIntent(
                link = SettingsLink.SUPPORT,
                chargerId = fragment.chargerIdOf(fragment)
            ).let { fragment.findNavController().navigate(it) }
    }

    private fun openPrivacyLink(fragment: SettingsFragment) {
        fragment.requireContext()
            .ctaIntent(
                link = SettingsLink.PRIVACY_POLICY,
                chargerId = fragment.chargerIdOf(fragment)
            ).let { fragment.findNavController().navigate(it) }
    }

    /**
     * Opens the savings threshold of this charger's price-optimised charging.
     */
    private fun openSavingsThreshold(fragment: SettingsFragment) {
        fragment.requireContext()
            .ctaIntent(
                link = SettingsLink.SAVINGS_THRESHOLD,
                chargerId = fragment.chargerIdOf(fragment)
            ).let { fragment.findNavController().navigate(it) }
    }

    /**
     * Opens the tariff wizard of this charger.
     */
    private fun openTariffWizard(fragment: SettingsFragment) {
        fragment.requireContext()
            .ctaIntent(
                link = SettingsLink.TARIFF,
                chargerId = fragment.chargerIdOf(fragment)
            ).let { fragment.findNavController().navigate(it) }
    }

    private fun navigateToEditCar(fragment: SettingsFragment) {
        fragment.findNavController().navigate(
            SettingsNavigationActions.toManualCarDetails(
                source = CarOrigin.EN_WIZARD_EDIT_CAR.value
            )
        )
    }
}
