/*
 * Shows one charger's feed-in price form as a Compose screen. onCreate loads feedInPriceFormModule
 * before onCreateView builds the form, and onDestroy unloads it. The charger id comes from the
 * fragment arguments. Leaving the form pops it off the back stack, and help and FAQ open other
 * screens.
 */
package com.lansanor.android.emsp.charge_at_home.feed_in_price

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import org.koin.android.ext.android.get
import unnamed.DeepLinks
import unnamed.FaqLinkUseCase
import unnamed.FeedPriceScaffold
import unnamed.Section
import unnamed.buildDeepLink
import unnamed.feedInPriceFormModule
import unnamed.loadModule
import unnamed.openUri
import unnamed.unloadModule

/**
 * The feed-in price form of one charger (its deep link, from the feed-in price screen's add and
 * edit): a valid typed price is saved at the charger, then the form closes.
 */
class FeedInPriceFormFragment : Fragment() {

    /**
     * Runs before onCreateView, so the module is loaded before the form is first composed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadModule(feedInPriceFormModule)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // The composition is disposed with the view's lifecycle owner, so it lives as long as
            // the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                Section {
                    // A missing chargerId argument becomes an empty string instead of failing. The
                    // FAQ link is asked for with both sub-link parts null.
                    FeedPriceScaffold(
                        chargerId = requireArguments().getString("chargerId").orEmpty(),
                        onExit = { findNavController().popBackStack() },
                        openHelpAndSupport = {
                            findNavController().navigate(buildDeepLink(requireContext(), DeepLinks.TicketSupport))
                        },
                        openFAQ = { openUri(get<FaqLinkUseCase>().getSubLinkUrl(null, null)) },
                    )
                }
            }
        }

    override fun onDestroy() {
        // Unloaded before super.onDestroy, as the mirror of the load in onCreate.
        unloadModule(feedInPriceFormModule)
        super.onDestroy()
    }
}
