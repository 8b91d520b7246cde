/*
 * Shows the Compose feed-in price screen for one charger, whose raw id arrives as a navigation
 * argument. The fragment loads feedInPriceModule in onCreate and unloads it in onDestroy, so the
 * module is loaded for the whole life of the fragment, including every view it creates. Back
 * presses pop the back stack. The new-form action navigates by deep link and passes the same
 * charger id on.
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
import androidx.navigation.fragment.navArgs
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import unnamed.DeepLinks
import unnamed.FeedInPriceFragmentArgs
import unnamed.FeedInPriceScreen
import unnamed.NamedParam
import unnamed.Section
import unnamed.buildDeepLink
import unnamed.feedInPriceModule
import unnamed.loadModule
import unnamed.unloadModule

class FeedInPriceFragment : Fragment() {

    private val feedInPriceViewModel: FeedInPriceFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is paired with the unload in onDestroy, and it runs before onCreateView builds the
        // composition.
        loadModule(feedInPriceModule)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, which is
            // the fragment's view lifecycle, not the fragment's own.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                Section {
                    // The raw argument is wrapped in ChargerId for the screen. The deep link below
                    // sends the unwrapped value as its "chargerId" parameter.
                    FeedInPriceScreen(
                        ChargerId(feedInPriceViewModel.chargerId),
                        onBackPressed = { findNavController().popBackStack() },
                        navigateToNewFeedInPriceForm = {
                            findNavController().navigate(
                                buildDeepLink(
                                    context = requireContext(),
                                    resId = DeepLinks.newFeedInPriceForm,
                                    NamedParam("chargerId", feedInPriceViewModel.chargerId),
                                )
                            )
                        },
                        navigateToDynamicTariffs = { }
                    )
                }

            }
        }
    }

    override fun onDestroy() {
        // The module is unloaded before super.onDestroy, in the reverse order of onCreate.
        unloadModule(feedInPriceModule)
        super.onDestroy()
    }
}
