/*
 * Hosts the vehicle wizard as Compose content inside a fragment and turns the wizard's three
 * callbacks into navigation or URL launches. On exit, the fragment maps its source argument and
 * either opens the onboarding deep link or pops the back stack. Choosing the other option forwards
 * the same source to the manual pairing action. URL clicks go to UriLauncher, and any launch error
 * is logged together with the ComposeView.
 */
package com.lansanor.android.emsp.vehicle.vcf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import unnamed.Logger2
import unnamed.R2
import unnamed.Section
import unnamed.UriLauncher
import unnamed.VcfWizardFragmentArgs
import unnamed.VehicleWizard
import unnamed.CarOrigin
import unnamed.buildDeepLink

class VcfWizardFragment : Fragment() {

    private val args: VcfWizardFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, not when
            // the view detaches. This keeps it alive while the fragment's view is only detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                Section {
                    VehicleWizard(
                        onExit = { handleContinue() },
                        onUrlClick = { url -> openUri(url, this@apply) },
                        onOtherSelected = { openPairingScreen() },
                    )
                }
            }
        }

        return view
    }

    private fun handleContinue() {
        // The result depends on how args.source maps through CarOrigin.fromValue.
        val wizardSource = CarOrigin.fromValue(args.source)

        // Onboarding moves on to the next step; any other entry point just goes back.
        if (wizardSource == CarOrigin.ONBOARDING) {
            findNavController().navigate(requireContext().buildDeepLink(R2.vcfOnboardingDeepLink))
        } else {
            findNavController().popBackStack()
        }
    }

    private fun openUri(
        url: String,
        view: ComposeView
    ) = UriLauncher.launch(fragment = this, url = url, onError = { error -> reportUriError(view, error) })

    private fun reportUriError(view: ComposeView, error: Exception) {
        Logger2.LoggerInstance.logError(
            view = view,
            title = "VCF Wizard URI Error",
            exception = error
        )
    }

    private fun openPairingScreen() {
        findNavController()
            .navigate(ToManualCarPairingDirections.of(args.source))
    }
}
