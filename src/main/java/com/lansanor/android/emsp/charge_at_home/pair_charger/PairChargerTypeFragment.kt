/*
 * Hosts the charger-type choice screen in a ComposeView. Each charger choice navigates to its own
 * pairing action from PairChargerNavItems. Close and back share closeWizard, which logs a
 * pairing-closed event for the PAIRING step and then pops this destination. Legal menu items open
 * deep links through the fragment.
 */
package com.lansanor.android.emsp.charge_at_home.pair_charger

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import unnamed.AnalyticsEvents2
import unnamed.AnalyticsTracker
import unnamed.LegalMenu
import unnamed.PairChargerTypeScreen
import unnamed.Section
import unnamed.SetupStep
import unnamed.navigateToDeepLink
import unnamed.withPairingChargerClosedStep

class PairChargerTypeFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This strategy disposes the composition when the fragment's view lifecycle is destroyed,
        // so it does not outlive the view while the fragment sits on the back stack.
        val view = ComposeView(requireContext())
            .apply { setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed) }

        view.setContent {
            Section {
                // The trailing lambda fills the screen's menu slot with the legal menu.
                PairChargerTypeScreen(
                    onElliCharger = { view.findNavController().navigate(PairChargerNavItems.actionToWallboxPairing()) },
                    onEvliCharger = { view.findNavController().navigate(PairChargerNavItems.actionToDifferentChargerPairing()) },
                    onClose = ::closeWizard,
                    onBack = ::closeWizard,
                ) {
                    LegalMenu(onMenuItemPressed = this@PairChargerTypeFragment::navigateToDeepLink)
                }
            }
        }
        return view
    }

    private fun closeWizard() {
        AnalyticsTracker.dispatchEvent(
            AnalyticsEvents2.pairingChargerClosed.withPairingChargerClosedStep(SetupStep.PAIRING)
        )
        // The event is dispatched before popping, so it is logged whether close or back was
        // pressed.
        findNavController().popBackStack()
    }
}
