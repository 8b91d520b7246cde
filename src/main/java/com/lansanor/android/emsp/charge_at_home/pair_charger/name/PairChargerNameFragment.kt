/*
 * Runs the charger-naming step of pairing. Each edit is validated locally, and only a valid name
 * is handed to NameViewModel, whose flows drive the field text, the loading overlay and the
 * primary button. Pressing the button asks the view model whether the name is available, then
 * either navigates to the QR-code step through NameNavigation or shows an info dialog. The back
 * arrow opens an exit dialog rendered by a Compose header. Confirming it logs an analytics event
 * and pops back past the main fragment.
 */
package com.lansanor.android.emsp.charge_at_home.pair_charger.name

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.lansanor.android.emsp.charge_at_home.R
import com.lansanor.android.emsp.charge_at_home.databinding.FragmentChargerPairNameBinding
import com.lansanor.android.emsp.shared.FiveStepProgressView
import com.lansanor.charging.dialog.AlertCustomDialog
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AlertCustomDialogArgs
import unnamed.AnalyticsEvents
import unnamed.BaseChargerFragment
import unnamed.ElliSection
import unnamed.ExitPairingDialog
import unnamed.NameViewModel
import unnamed.SetupStep
import unnamed.addChangeListener
import unnamed.clearError
import unnamed.collectWithLifecycle
import unnamed.dispatchEvent
import unnamed.hideKeyboard
import unnamed.navigate
import unnamed.setupMenuOnClick
import unnamed.showError
import unnamed.showKeyboard
import unnamed.viewBinding
import unnamed.withPairingChargerClosedStep

class PairChargerNameFragment : BaseChargerFragment(R.layout.fragment_charger_pair_name) {

    private val binding: FragmentChargerPairNameBinding by viewBinding(FragmentChargerPairNameBinding::bind)

    private val viewModel: NameViewModel by viewModel()

    private fun observeViewModel() {
        collectWithLifecycle(viewModel.nameFlow) { name ->
            if (name != binding.infoComponent.stationNameEditText.text.toString()) {
                binding.infoComponent.stationNameEditText.setText(name)
                // Puts the cursor after the last character, for example index 5 for "Home1",
                // because setText would otherwise leave it at the start.
                binding.infoComponent.stationNameEditText.setSelection(name.length)
            }
        }
        collectWithLifecycle(viewModel.loadingFlow) { isLoading ->
            binding.loading.isVisible = isLoading
        }
        // The change listener in onViewCreated also sets isEnabled, so whichever runs last decides
        // the button state.
        collectWithLifecycle(viewModel.buttonEnabledFlow) { isButtonEnabled ->
            binding.buttonComponent.buttonPrimary.isEnabled = isButtonEnabled
        }
    }

    /**
     * Shown when the entered name is reported as unavailable. It is attached to the child fragment
     * manager under DIALOG_CHARGER_NAME.
     */
    private fun showInfoDialog() {
        val titleText = getString(R.string.name_charger_dialog_title)
        val descriptionText = resources.getString(R.string.name_charger_dialog_charger_name)
        val buttonText = getString(R.string.name_charger_dialog_button)
        AlertCustomDialog.newInstance(
            AlertCustomDialogArgs(
                titleText = titleText,
                descriptionText = descriptionText,
                buttonText = buttonText
            )
        ).show(childFragmentManager, DIALOG_CHARGER_NAME)
    }

    /**
     * An empty name wins over the length check. With MAX_CHAR 60, a 60-character name passes and a
     * 61-character name fails. The result is read back from the layout's error state after
     * showError or clearError.
     */
    private fun FragmentChargerPairNameBinding.validateName(): Boolean {
        val name = infoComponent.stationNameEditText.text.toString()
        val isEmpty = name.isEmpty()
        val isTooLong = name.length > MAX_CHAR
        when {
            isEmpty -> infoComponent.stationNameInputLayout.showError(getString(R.string.name_charger_error))
            isTooLong -> infoComponent.stationNameInputLayout.showError(getString(R.string.pair_chname_screen_name_validation_message))
            else -> infoComponent.stationNameInputLayout.clearError()
        }
        return infoComponent.stationNameInputLayout.error == null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // Only valid input reaches the view model. Invalid input just disables the button, so
            // the view model keeps the last valid name.
            infoComponent.stationNameEditText.addChangeListener { input ->
                if (validateName()) {
                    viewModel.setName(input.toString())
                    buttonComponent.buttonPrimary.isEnabled = true
                } else {
                    buttonComponent.buttonPrimary.isEnabled = false

                }
            }

            showKeyboard(infoComponent.stationNameEditText)
            buttonComponent.buttonPrimary.setOnClickListener {
                hideKeyboard(it)
                // The availability check runs in a coroutine tied to the fragment's
                // lifecycleScope, after the keyboard is hidden.
                lifecycleScope.launch {
                    if (viewModel.isNameAvailable()) {
                        navigate(NameNavigation.createDestination())
                    } else {
                        showInfoDialog()
                    }
                }
            }
            // The exit path goes through chargerPairMenu.ivBack and its dialog, not through this
            // button.
            buttonComponent.backButton.isVisible = false

            chargerPairMenu.menuButton.setupMenuOnClick()

            chargerPairMenu.chargerPairNameProcessBar.hideStepsFourAndFive()
            // Marks naming as the first step of the progress bar.
            chargerPairMenu.chargerPairNameProcessBar.setProgress(FiveStepProgressView.StepProgress.ONE)

            chargerHeaderComposeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            chargerHeaderComposeView.setContent {
                val shouldShowDialog = remember { mutableStateOf(false) }
                // The listener is set inside the composition so it can flip the remembered state
                // that decides whether ExitPairingDialog is composed.
                chargerPairMenu.ivBack.setOnClickListener {
                    shouldShowDialog.value = true
                }
                ElliSection(
                    content = {
                        if (shouldShowDialog.value) ExitPairingDialog(
                            onDismiss = {
                                shouldShowDialog.value = false
                            },
                            onConfirm = {
                                dispatchEvent(event = AnalyticsEvents.pairingChargerClosed.withPairingChargerClosedStep(
                                    SetupStep.NAMING
                                ))
                                findNavController().popBackStack(R.id.Fragment_Main, true)
                            }
                        )
                    }
                )
            }
        }
        observeViewModel()
    }

    companion object {
        /**
         * The longest accepted name, in characters.
         */
        private const val MAX_CHAR = 60
        private const val DIALOG_CHARGER_NAME = "DIALOG_CHARGER_NAME"
    }
}
