/*
 * Drives the authorization-mode step of pairing a charger. On view creation it wires the views,
 * subscribes to the view model's flows and only then calls load. Mode picks and Next taps go to
 * the view model, and a chargerId emission moves the flow to the next step. Confirming the close
 * dialog or receiving either finish result pops the whole pair_charger_graph, ending the flow.
 */
package com.lansanor.android.emsp.charge_at_home.pair_charger.authorization

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.lansanor.android.emsp.charge_at_home.AuthModeView
import com.lansanor.android.emsp.charge_at_home.toAuthorizationMode
import com.lansanor.android.emsp.shared.FiveStepProgressView
import com.lansanor.charging.dialog.AlertCustomDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AlertCustomDialogArgs
import unnamed.AnalyticsEvents
import unnamed.AnalyticsTracker
import unnamed.AppTheme
import unnamed.BaseChargerFragment
import unnamed.CancelPairingDialog
import unnamed.ChargerAuthViewModel
import unnamed.DeepLinkParam
import unnamed.DeepLinks
import unnamed.FragmentChargerPairAuthModeBinding
import unnamed.PairChargerStep
import unnamed.R
import unnamed.RfidCardsAdapter
import unnamed.collectWithLifecycle
import unnamed.createPairChargerEvent
import unnamed.hide
import unnamed.navigateSafely
import unnamed.setResultListener
import unnamed.viewBinding

class PairChargerAuthModeFragment : BaseChargerFragment(R.layout.fragment_charger_pair_auth_mode) {

    private val binding by viewBinding(FragmentChargerPairAuthModeBinding::bind)
    /**
     * Built lazily, so one adapter per fragment instance is created on first use; its callback
     * opens the add-card deep link.
     */
    private val adapter: RfidCardsAdapter by lazy { RfidCardsAdapter(::handleNewRFIDCardSelected) }
    val viewModel: ChargerAuthViewModel by viewModel()

    /**
     * Builds the deep link from string resources and passes the literal "false" as that
     * parameter's value before navigating.
     */
    private fun handleNewRFIDCardSelected() {
        findNavController().navigate(
            DeepLinks
                .createDeepLink(
                    requireContext(),
                    R.string.deep_link_add_rfid_card,
                    DeepLinkParam(getString(R.string.deep_link_add_rfid_card_param), "false")
                )
        )
    }

    /**
     * The dialog is not cancelable, so it can only be closed with its button; it is shown once per
     * dismissEvents emission.
     */
    private fun showSettingsDialog() {
        val args = AlertCustomDialogArgs(
            titleText = getString(R.string.settings_dialog_title),
            descriptionText = getString(R.string.settings_dialog_message),
            buttonText = getString(R.string.settings_dialog_button),
            cancelable = false
        )
        AlertCustomDialog
            .newInstance(args)
            .show(childFragmentManager, "DIALOG_SETTINGS")
    }

    private fun bindView() = with(binding) {
        authModeView.authorizedCardsRecyclerView.adapter = adapter

        bottomBar.backButton.setOnClickListener {
            findNavController().navigateUp()
        }

        toolbar.menuButton.hide()

        // The progress view is reset before the step is set, so it shows step two of the five-step
        // bar.
        toolbar.progressView.reset()
        toolbar.progressView.setProgress(FiveStepProgressView.StepProgress.TWO)

        bottomBar.nextButton.setText(R.string.auth_mode_next_button)
        bottomBar.nextButton.setOnClickListener {
            viewModel.onNextClicked()
        }

        authModeView.setOnSelectionChanged { selection ->
            val authorizationMode = selection.toAuthorizationMode()
            // Selections that map to no authorization mode are dropped, so the view model is only
            // told about recognized modes.
            if (authorizationMode != null) {
                viewModel.onAuthorizationModeSelected(authorizationMode)
            }
        }

        // Disposal follows the view tree's lifecycle, so the composition goes away with the
        // fragment's view and not with the fragment itself.
        nextButtonContainer.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        nextButtonContainer.setContent {
            var showCancelDialog by remember { mutableStateOf(false) }
            // The close listener is set from inside the composition because flipping this
            // remembered state is what shows the dialog.
            toolbar.closeButton.setOnClickListener { showCancelDialog = true }
            AppTheme {
                // Confirmation shown after the close button is tapped; confirming leaves the pairing flow
                if (showCancelDialog) {
                    // The first lambda only hides the dialog; the second logs the close event for
                    // the authorization step and then exits pairing.
                    CancelPairingDialog(
                        { showCancelDialog = false },
                        {
                            AnalyticsTracker.trackEvent(
                                createPairChargerEvent(AnalyticsEvents.closePairCharger(), PairChargerStep.AUTHORIZATION)
                            )
                            // Passing true pops inclusively, removing the pairing graph itself and
                            // returning to whatever screen opened it.
                            findNavController().popBackStack(R.id.pair_charger_graph, true)
                        }
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views are bound before observing so the binding and adapter exist when the first flow
        // values arrive, and load runs after the collectors are registered.
        bindView()
        viewModel.observeViewModel()
        viewModel.load()

        // Error and success results are handled the same way: both leave the pairing graph
        // entirely.
        setResultListener("finish_pair_charger_error") { _, _ ->
            findNavController().popBackStack(R.id.pair_charger_graph, true)
        }

        setResultListener("finish_pair_charger_success") { _, _ ->
            findNavController().popBackStack(R.id.pair_charger_graph, true)
        }
    }

    /**
     * Declared as an extension inside the fragment so the flows can be named directly while the
     * collectors still reach binding and adapter.
     */
    fun ChargerAuthViewModel.observeViewModel() {
        collectWithLifecycle(showPinInput) { enabled: Boolean ->
            binding.bottomBar.nextButton.isEnabled = enabled
        }
        collectWithLifecycle(hasCards) { visible: Boolean ->
            binding.authModeView.loading.isVisible = visible
        }
        collectWithLifecycle(canAuthorize) { visible: Boolean ->
            binding.authModeView.stationsOfflineWarningVisible = visible
        }
        collectWithLifecycle(showRfidSelection) { visible: Boolean ->
            binding.authModeView.privateModeNoCardsWarningVisible = visible
        }
        collectWithLifecycle(authMode) { authMode: AuthModeView.Selection ->
            binding.authModeView.selection = authMode
        }
        collectWithLifecycle(loading) { selectionEnabled: Boolean ->
            binding.authModeView.selectionEnabled = selectionEnabled
        }
        collectWithLifecycle(authorizing) { visible: Boolean ->
            binding.authModeView.authorizedCardsRecyclerView.isVisible = visible
        }
        // The adapter receives the complete card list on each emission.
        collectWithLifecycle(rfidCards) { cards ->
            adapter.setCards(cards)
        }
        collectWithLifecycle(dismissEvents) {
            showSettingsDialog()
        }
        // Each chargerId emission triggers a navigation to the next step, carrying its unwrapped
        // value as the action argument.
        collectWithLifecycle(chargerId) { chargerId ->
            val action =
                PairChargerAuthModeFragmentDirections.actionToNextStep(chargerId.value)
            navigateSafely(action)
        }
    }
}
