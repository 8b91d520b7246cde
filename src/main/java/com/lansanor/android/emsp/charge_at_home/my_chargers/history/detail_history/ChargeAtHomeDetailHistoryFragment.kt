/*
 * Shows the detail history of a home charging record with Compose. When the view is created, any
 * record passed in the navigation arguments goes to the view model first. The content then
 * collects the view model's record list, wraps it in a screen state and renders it. The screen
 * model's callbacks go back, follow deep links, open help, or open a link from the record title.
 */
package com.lansanor.android.emsp.charge_at_home.my_chargers.history.detail_history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ChargeAtHomeDetailHistoryFragmentArgs
import unnamed.ChargeRecordViewModel
import unnamed.DetailHistoryScreenState
import unnamed.DetailNavigationActions
import unnamed.DetailScreenModel
import unnamed.AppTheme
import unnamed.HistoryDetailScreen
import unnamed.StringRes
import unnamed.SupportActions
import unnamed.buildDeepLink
import unnamed.navigateToDeepLink
import unnamed.openLink

class ChargeAtHomeDetailHistoryFragment : Fragment() {

    private val args: ChargeAtHomeDetailHistoryFragmentArgs by navArgs()
    private val detailViewModel: ChargeRecordViewModel by viewModel()

    /**
     * A getter rather than a stored value, so each read builds a new model and looks up the nav
     * controller at that moment.
     */
    private val createDetailScreenModel
        get() = DetailScreenModel(
            navigationActions = DetailNavigationActions(
                onBack = findNavController()::navigateUp,
                onNavigate = this::navigateToDeepLink
            ),
            supportActions = SupportActions(
                onCustomerSupportPressed = ::navigateToHelp,
                onFaqPressed = {
                    openLink(detailViewModel.recordTitle)
                }
            ),
        )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Runs before the ComposeView is built, so the view model holds the argument record before
        // the content starts collecting.
        setUpRun()
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, rather
            // than when the view detaches from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Compute run list screen model
                val runListState = detailViewModel.chargeRecords
                    .collectAsStateWithLifecycle(initialValue = emptyList())
                // Read on every recomposition, which builds a fresh model each time.
                val screenModel = createDetailScreenModel
                val screenState = DetailHistoryScreenState(dataState = runListState.value)

                AppTheme {
                    HistoryDetailScreen(
                        state = screenState,
                        actions = screenModel,
                    )
                }
            }
        }
    }

    private fun navigateToHelp() {
        val helpDeepLink = requireContext().buildDeepLink(StringRes.helpDeepLink)
        findNavController().navigate(helpDeepLink)
    }

    private fun setUpRun() {
        // A null record leaves the view model's state unchanged.
        args.chargeAtHomeRecord?.let { chargingSession ->
            detailViewModel.setRecordState(chargingSession)
        }
    }
}
