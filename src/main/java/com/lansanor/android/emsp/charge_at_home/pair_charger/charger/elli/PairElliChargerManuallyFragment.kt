/*
 * Lets the user type a charger's station code by hand and starts pairing through QrScanViewModel
 * once the text is a complete code. bindView wires the toolbar, the back controls, per-edit
 * validation, a done-key length check and a Compose exit dialog. observeScan collects the view
 * model's pairing results and turns each failure kind into an inline field error, an error dialog,
 * or a banner plus navigation to the error screen. onViewCreated runs bindView first and
 * observeScan second.
 */
package com.lansanor.android.emsp.charge_at_home.pair_charger.charger.elli

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.findNavController
import com.lansanor.android.emsp.R
import com.lansanor.android.emsp.charge_at_home.databinding.FragmentChargerPairElliManualBinding
import com.lansanor.android.emsp.shared.FiveStepProgressView
import com.lansanor.android.emsp.view.notification.banner.ElliBannerView
import com.lansanor.android.emsp.view.notification.banner.showBanner
import com.lansanor.charging.dialog.AlertCustomDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AlertCustomDialogArgs
import unnamed.AnalyticsEvents2
import unnamed.AnalyticsTracker
import unnamed.ApiFailure
import unnamed.BaseChargerFragment
import unnamed.ElliMoveTheme
import unnamed.ExitPairingDialog
import unnamed.QrScanViewModel
import unnamed.SetupStep
import unnamed.TextWatcherAdapter
import unnamed.addFormatter
import unnamed.bindVisibility
import unnamed.clearError
import unnamed.collectFlow
import unnamed.enableAutoHide
import unnamed.hideKeyboard
import unnamed.navigateIfNotCurrent
import unnamed.setupMenuOnClick
import unnamed.showError
import unnamed.viewBinding
import unnamed.withSetupStep

class PairElliChargerManuallyFragment : BaseChargerFragment(R.layout.fragment_charger_pair_elli_manual) {

    private val binding by viewBinding(FragmentChargerPairElliManualBinding::bind)
    private val viewModel by viewModel<QrScanViewModel>()

    private fun bindView() = with(binding) {
        toolbar.menuButton.setupMenuOnClick()
        toolbar.progressBar.hideStepsFourAndFive()
        toolbar.progressBar.setProgress(FiveStepProgressView.StepProgress.ZERO)
        backButton.setOnClickListener {
            it.hideKeyboard()
            findNavController().popBackStack()
        }
        viewBackUp.setOnClickListener { findNavController().popBackStack() }
        stationCodeEditText.addFormatter(TextWatcherAdapter()) {
            // A null editable leaves the formatter without clearing or showing any error.
            val text = it?.toString() ?: return@addFormatter
            // Each edit clears the previous error first, so only the check that matches the
            // current text is shown.
            stationCodeInputLayout.clearError()
            // A complete station code is a 36-character UUID; the dashes are stripped before pairing
            if (!text.matches(Regex("[a-zA-Z0-9-]+")) && text.isNotEmpty()) {
                // For example, "ab_c" shows the invalid-characters error. Empty text skips this
                // branch.
                stationCodeInputLayout.showError(getString(R.string.error_station_code_invalid_characters))
                return@addFormatter
            } else if (!text.matches(Regex("^[a-zA-Z0-9]{8}-[A-Za-z0-9]{4}-[A-Za-z0-9]{4}-[A-Za-z0-9]{4}-[A-Za-z0-9]{12}$")) && text.length == 36) {
                stationCodeInputLayout.showError(getString(R.string.error_station_code_invalid))
                return@addFormatter
            } else if (text.length > 36) {
                // The argument 32 equals the letters and digits the pattern requires: 8+4+4+4+12.
                stationCodeInputLayout.showError(getString(R.string.error_station_code_length, 32))
                return@addFormatter
            } else if (text.length == 36 && text.matches(Regex("^[a-zA-Z0-9]{8}-[A-Za-z0-9]{4}-[A-Za-z0-9]{4}-[A-Za-z0-9]{4}-[A-Za-z0-9]{12}$")) && text.matches(Regex("[a-zA-Z0-9-]+"))) {
                requireView().hideKeyboard()
                viewModel.startPairing(text.replace("-", ""))
            }
        }
        // Pressing done with fewer than 36 characters shows the length error. Returning false
        // leaves the action unconsumed, so the editor's default handling still runs.
        stationCodeEditText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE && stationCodeEditText.editableText.toString().length < 36) {
                stationCodeInputLayout.showError(getString(R.string.error_station_code_length, 32))
            }
            false
        }
        composeView.apply {
            // Disposing the composition with the view tree's lifecycle ties the dialog to the
            // fragment's view rather than to the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The remembered flag survives recomposition. The toolbar close button sets it,
                // and the dialog clears it on dismiss.
                var openDialog by remember { mutableStateOf(false) }

                toolbar.closeButton.setOnClickListener {
                    openDialog = true
                }

                ElliMoveTheme {
                    if (openDialog) {
                        ExitPairingDialog(
                            onDismiss = { openDialog = false },
                            onConfirm = {
                                AnalyticsTracker.track(AnalyticsEvents2.eventPairingChargerClosed().withSetupStep(SetupStep.PAIRING))
                                findNavController().popBackStack(com.lansanor.android.emsp.R.id.testElliFragment, true)
                            },
                        )
                    }
                }
            }
        }
        stationCodeInputLayout.enableAutoHide()
    }

    private fun observeScan(viewModel: QrScanViewModel) {
        collectFlow(viewModel.pairingResult) {
            when (it) {
                is ApiFailure.Offline -> binding.stationCodeInputLayout.showError(getString(R.string.error_station_code_invalid))
                is ApiFailure.ApiError -> showErrorDialog(it.messageId)
                is ApiFailure.Unknown -> {
                    showBannerError()
                    AnalyticsTracker.track(AnalyticsEvents2.eventPairingMethodEnterCodeUsed())
                    // Any result matching none of these branches is ignored.
                    findNavController().navigate(ChargeDestinations.actionToPairingError())
                }
            }
        }
        // The loading view's visibility follows the view model's loading state.
        bindVisibility(viewModel.loading, binding.loading)
    }

    private fun showBannerError() = showBanner(ElliBannerView.Content.create(R.string.charger_pairing_banner))

    private fun showErrorDialog(argMessageId: Int) {
        // The description stays empty. The message is passed as the HTML second description, so
        // links in it can trigger the tag callback.
        val alertModel = AlertCustomDialogArgs(
            titleText = getString(R.string.error_dialog_title),
            descriptionText = "",
            buttonText = getString(R.string.error_dialog_button),
            secondDescriptionHtml = getString(argMessageId),
        )
        val dialog = AlertCustomDialog.newInstance(alertModel)
        dialog.show(childFragmentManager, "DIALOG_ERROR")
        // When a link in the message is tapped, the fragment navigates to the link destination
        // unless it is already current, then closes the dialog.
        dialog.setHtmlTagCallback {
            navigateIfNotCurrent(R.id.errorDialogLinkDestination)
            dialog.dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The views are bound before collection starts, so the result and loading handlers find
        // the layout already set up.
        bindView()
        observeScan(viewModel)
    }
}
