/*
 * Hosts the solar surplus settings screen for one charger in a Compose view. The charger id from
 * the navigation arguments is wrapped in ChargerId, and each screen callback is routed elsewhere.
 * Back pops the nav back stack, and the help screen opens in-app through a deep link built from a
 * string resource. Other links and the help page URL string open externally, with failures
 * ignored.
 */
package com.lansanor.android.emsp.charge_at_home.my_chargers.home2.surplus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import unnamed.ExternalLinks
import unnamed.Section
import unnamed.SolarSurplusSettingsFragmentArgs
import unnamed.SolarSurplusSettingsScreen
import unnamed.Strings
import unnamed.buildDeepLink

class SolarSurplusSettingsFragment : Fragment() {

    private val args: SolarSurplusSettingsFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the destruction of the fragment view's lifecycle.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            Section {
                // There are two help paths: openHelpScreen stays inside the app's nav graph, while
                // openHelpPage leaves the app. requireContext and getString run inside the
                // callbacks, so the fragment must still be attached when they are clicked.
                SolarSurplusSettingsScreen(
                    chargerId = ChargerId(args.chargerId),
                    onNavigateBack = { findNavController().popBackStack() },
                    openHelpScreen = {
                        findNavController().navigate(
                            requireContext().buildDeepLink(Strings.deepLinkTarget)
                        )
                    },
                    openLink = { uri ->
                        ExternalLinks.openLink(
                            context = this@SolarSurplusSettingsFragment,
                            link = uri,
                            // just ignore.
                            onFailed = { },
                        )
                    },
                    openHelpPage = {
                        ExternalLinks.openLink(
                            context = this@SolarSurplusSettingsFragment,
                            link = getString(Strings.helpUrl),
                            // just ignore.
                            onFailed = { },
                        )
                    }
                )
            }
        }
    }
}
