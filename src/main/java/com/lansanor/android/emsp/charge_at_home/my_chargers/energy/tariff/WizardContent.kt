package com.lansanor.android.emsp.charge_at_home.my_chargers.energy.tariff

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import unnamed.TariffLink
import unnamed.TariffWizard
import unnamed.ctaIntent
import unnamed.showMessage

/**
 * A fresh ChargerId is wrapped from the view model both on each composition and on each help tap.
 */
internal class WizardContent(private val fragment: TariffWizardFragment) {

    @Composable
    fun content() {
        TariffWizard(
            chargerId = ChargerId(fragment.viewModelOf().chargerId),
            onBack = { navigateUp(fragment) },
            showError = {
                showMessage(fragment, it)
            },
            onHelp = {
                openHelpLink(fragment)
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
        fragment.showMessage(message) {
            // ignore error
        }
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
}
