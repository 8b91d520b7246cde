package com.lansanor.android.emsp.charge_at_home.my_chargers.energy.tariff

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import unnamed.ChargerDeepLinks
import unnamed.DeepLinkIds
import unnamed.ExternalLinks
import unnamed.TariffLink
import unnamed.TariffWizard
import unnamed.ctaIntent
import unnamed.showMessage

/**
 * A fresh ChargerId is wrapped from the view model on each help tap and each location edit.
 */
internal class WizardContent(private val fragment: TariffWizardFragment) {

    @Composable
    fun content() {
        TariffWizard(
            chargerId = fragment.viewModelOf().chargerId,
            onClose = { navigateUp(fragment) },
            onLinkClicked = { link ->
                // The contract form's help link comes without an address, the provider's page with one.
                if (link.isEmpty()) openHelpLink(fragment) else ExternalLinks.openUrl(fragment, link) {
                    showMessage(fragment, it.message.orEmpty())
                }
            },
            onEditLocation = {
                editLocation(fragment)
            }
        )
    }

    private fun navigateUp(fragment: TariffWizardFragment) {
        fragment.findNavController().popBackStack()
    }

    /**
     * Errors reach the user only as a shown message.
     */
    private fun showMessage(fragment: TariffWizardFragment, message: String) {
        fragment.showMessage(message)
    }

    /**
     * requireContext throws IllegalStateException if the fragment has been detached before the
     * help link opens.
     */
    private fun openHelpLink(fragment: TariffWizardFragment) {
        fragment.requireContext()
            .ctaIntent(
                link = TariffLink.HELP,
                chargerId = ChargerId(fragment.viewModelOf().chargerId),
            ).let { fragment.findNavController().navigate(it) }
    }

    /**
     * The charger's location opens in the location wizard, the same deep link the PV wizard uses.
     */
    private fun editLocation(fragment: TariffWizardFragment) {
        fragment.findNavController().navigate(
            ChargerDeepLinks.build(
                fragment.requireContext(),
                DeepLinkIds.CHARGER_SETTINGS,
                ChargerId(fragment.viewModelOf().chargerId),
            )
        )
    }
}
