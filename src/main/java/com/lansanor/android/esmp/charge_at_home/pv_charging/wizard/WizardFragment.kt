/*
 * Hosts the Compose WizardScreen inside a fragment and turns each of its callbacks into a
 * navigation action. The charger id comes from the navigation arguments and goes both to the
 * screen and into the charger settings deep links. Exiting pops the back stack, and help and both
 * edit actions navigate by deep link. The FAQ callback opens a URL looked up through Koin.
 */
package com.lansanor.android.esmp.charge_at_home.pv_charging.wizard

import unnamed.buildDeepLink
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import org.koin.android.ext.android.get
import org.koin.compose.KoinContext
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import unnamed.ChargerDeepLinks
import unnamed.DeepLinkIds
import unnamed.FaqLinkUseCase
import unnamed.Section
import unnamed.WizardFragmentArgs
import unnamed.WizardScreen
import unnamed.openUri

class WizardFragment : Fragment() {

    /**
     * These are the navigation arguments, read lazily on first access. navArgs throws if the
     * fragment has no arguments bundle, so the wizard must be reached through a navigation action
     * that supplies chargerId.
     */
    private val vm by navArgs<WizardFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than to
            // window detachment, so each onCreateView builds a fresh composition and the old one
            // ends with its view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The view model comes from the running Koin (KoinContext), as on the night mode screen.
                KoinContext {
                Section {
                    // Each callback looks up the NavController and context only when it is
                    // invoked. The location and feed-in price edits differ only in the deep link
                    // id, and both wrap vm.chargerId in ChargerId. FaqLinkUseCase is fetched from
                    // Koin on every FAQ tap, with both arguments null.
                    WizardScreen(
                        chargerId = vm.chargerId,
                        onExit = {
                            this@WizardFragment.findNavController()
                                .navigateUp()
                        },
                        openHelpAndSupport = {
                            val navController = this@WizardFragment.findNavController()
                            val infoContext = this@WizardFragment.requireContext()
                            navController.navigate(
                                infoContext.buildDeepLink(DeepLinkIds.INFO),
                            )
                        },
                        openFAQ = { openUri(get<FaqLinkUseCase>().getSubLinkUrl(null, null)) },
                        onLocationEdit = {
                            val navController = this@WizardFragment.findNavController()
                            val primaryContext = this@WizardFragment.requireContext()
                            navController.navigate(
                                ChargerDeepLinks.build(
                                    primaryContext,
                                    DeepLinkIds.CHARGER_SETTINGS,
                                    chargerId = ChargerId(vm.chargerId),
                                ),
                            )
                        },
                        onFeedInPriceEdit = {
                            val navController = this@WizardFragment.findNavController()
                            val secondaryContext = this@WizardFragment.requireContext()
                            navController.navigate(
                                ChargerDeepLinks.build(
                                    secondaryContext,
                                    DeepLinkIds.CHARGER_SETTINGS_ALT,
                                    chargerId = ChargerId(vm.chargerId),
                                )
                            )
                        },
                    )
                }
                }
            }
        }
    }
}
