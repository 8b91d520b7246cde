/*
 * Shows the night mode screen for one charger in a Compose view hosted by a fragment. The charger
 * comes from navigation arguments, and back pops the nav back stack. The link callback opens an
 * external help page, using the injected locale's language as the query value, and drops failures.
 */
package com.lansanor.android.emsp.charge_at_home.my_chargers.home2.nightmode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import org.koin.android.ext.android.inject
import org.koin.compose.KoinContext
import unnamed.ExternalLinks
import unnamed.LocaleProvider
import unnamed.NightModeComposables
import unnamed.NightModeFragmentArgs
import unnamed.Section
import unnamed.NightModeScreen

class NightModeFragment : Fragment() {

    private val args: NightModeFragmentArgs by navArgs()
    /**
     * Lazily injected through Koin. Only its locale's language is read, when the link is clicked,
     * so language "de" ends the link with "language=de".
     */
    private val viewModel: LocaleProvider by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the fragment's view lifecycle is destroyed rather than
        // when the ComposeView detaches.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            // The screen's view model comes from the running Koin (KoinContext), not from the one
            // Compose saw first in this process.
            KoinContext {
                Section {
                    // The screen gets the .value of the chargerId navigation argument, not the
                    // argument object itself.
                    NightModeScreen(
                        chargerId = args.chargerId.value,
                        content = NightModeComposables.getNightModeLambda(),
                        onBackClick = { findNavController().popBackStack() },
                        onLinkClicked = {
                            ExternalLinks.openLink(
                                context = this@NightModeFragment,
                                link = "https://support.example/faq/s/topic/solar-forecast-charging?language=" +
                                    viewModel.locale.language,
                                // just ignore.
                                onFailed = { },
                            )
                        }
                    )
                }
            }
        }
    }
}
