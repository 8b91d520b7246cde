/*
 * Shows the auto-update step of charger pairing. A switch toggles the charger's auto-update
 * setting through the view model, and failures show an error dialog. A next button records pairing
 * completion and leaves the flow. A Compose exit dialog can close the flow from the header. The
 * view model is created with the charger id from the navigation arguments. Leaving the flow pops
 * back through this destination.
 */
package com.lansanor.android.emsp.charge_at_home.pair_charger.autoupdate

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lansanor.android.emsp.shared.FiveStepProgressView
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.AnalyticsDispatcher
import unnamed.AnalyticsEvents
import unnamed.AppTheme
import unnamed.BaseChargerFragment
import unnamed.ExitPairingDialog
import unnamed.FragmentChargerPairAutoUpdateBinding
import unnamed.PairChargerAutoUpdateFragmentArgs
import unnamed.PairChargerAutoUpdateViewModel
import unnamed.R
import unnamed.SetupStep
import unnamed.navigateFromFragment
import unnamed.setupListener
import unnamed.setupMenuOnClick
import unnamed.viewBinding
import unnamed.withSetupStep
import androidx.compose.ui.semantics.setProgress

class PairChargerAutoUpdateFragment : BaseChargerFragment(R.layout.fragment_charger_pair_auto_update) {

    private val binding by viewBinding(FragmentChargerPairAutoUpdateBinding::bind)
    /**
     * Koin passes args.chargerId to the view model factory. Both delegates are lazy, so the
     * navigation arguments are only read on first access, even though args is declared below.
     */
    val autoUpdateViewModel: PairChargerAutoUpdateViewModel by viewModel { parametersOf(args.chargerId) }

    private val args: PairChargerAutoUpdateFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindView(binding)

        // Another screen ends the flow on error by posting this result key. The inclusive pop also
        // removes this fragment from the back stack.
        setFragmentResultListener("finish_pair_charger_error") { _, _ ->
            findNavController().popBackStack(R.id.pair_charger_auto_update, true)
        }

        // Runs after bindView, so the THREE set here replaces the FOUR set at the end of bindView;
        // the last call wins.
        with(binding.header.progressView) {
            hideStepsFourAndFive()
            setProgress(FiveStepProgressView.StepProgress.THREE)
        }
    }

    private fun bindView(binding: FragmentChargerPairAutoUpdateBinding) {
        binding.btnBack.setOnClickListener {
            findNavController().navigateUp()
        }

        binding.btnNext.setText(R.string.pairing_btn_go_to_dashboard)
        binding.btnNext.setOnClickListener {
            // The completion event is dispatched before navigating, so it is recorded even if the
            // navigation is later popped.
            AnalyticsDispatcher.dispatchEvent(AnalyticsEvents.chargerPairingCompleted())
            findNavController().navigate(AlertCustomDialogDirections.createDefault())
        }

        binding.header.menuButton.setupMenuOnClick()

        // Each toggle launches its own coroutine in the fragment's lifecycleScope. It is cancelled
        // with the fragment, and the awaited Boolean decides whether the error dialog appears.
        binding.autoUpdateEnabledSwitch.setupListener {
            lifecycleScope.launch {
                val success = autoUpdateViewModel.setAutoUpdate(it)
                if (!success) {
                    showErrorDialog()
                }
            }
        }

        binding.chargerMenuCompose.apply {
            // Keeps the composition alive until the view tree's lifecycle is destroyed, matching
            // the fragment's view rather than window detachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val showExitPairingDialog = remember { mutableStateOf(false) }
                // This is set inside the composable, so every recomposition reassigns the
                // listener. Only the remembered state survives, and that is why it uses remember.
                binding.header.btnExitPairing.setOnClickListener {
                    showExitPairingDialog.value = true
                }

                AppTheme {
                    if (showExitPairingDialog.value) {
                        // Shown while the flag is true. Dismiss clears the flag. Confirm tags the
                        // close event with SetupStep.UPDATE and pops this destination inclusively.
                        ExitPairingDialog(
                            onDismiss = { showExitPairingDialog.value = false },
                            onConfirm = {
                                AnalyticsDispatcher.dispatchEvent(
                                    AnalyticsEvents.pairingChargerClosed().withSetupStep(SetupStep.UPDATE)
                                )
                                findNavController().popBackStack(R.id.pair_charger_auto_update, true)
                            },
                        )
                    }
                }
            }
        }

        binding.header.progressView.setProgress(FiveStepProgressView.StepProgress.FOUR)
    }

    /**
     * Error dialog text comes from string resources, so it follows the current locale.
     */
    private fun showErrorDialog() {
        navigateFromFragment(
            AlertCustomDialogDirections.createAlertCustomDialog(
                titleText = getString(R.string.dialog_error_headline_1),
                descriptionText = getString(R.string.dialog_error_body_1),
                buttonText = getString(R.string.btn_ok),
            )
        )
    }
}
