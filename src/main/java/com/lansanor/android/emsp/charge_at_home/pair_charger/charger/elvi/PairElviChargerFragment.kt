/*
 * Lets the user pair an Elvi charger by entering a charge point ID and a security code, then
 * sending them to ElviPairViewModel. onViewCreated wires everything together: change listeners
 * that validate and clear errors on the two input layouts, a collector for the view model's
 * pairing results, the header buttons, the footer progress and menu, and a Compose-hosted exit
 * dialog. The confirm button checks both fields (the ID must be exactly 13 trimmed characters and
 * the code 5 to 10) and only then calls pairCharger. Results come back through pairingResults and
 * lead either to a banner plus navigation or to an error dialog. Validation state is kept only in
 * each layout's error property, which the listeners both read and write.
 */
package com.lansanor.android.emsp.charge_at_home.pair_charger.charger.elvi

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.findNavController
import com.lansanor.android.emsp.shared.FiveStepProgressView
import com.lansanor.android.emsp.view.notification.banner.ElliBannerView
import com.lansanor.android.emsp.view.notification.banner.showBanner
import com.lansanor.charging.dialog.AlertCustomDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AlertCustomDialogArgs
import unnamed.AnalyticsDispatcher
import unnamed.AnalyticsEvents
import unnamed.ApiFailure
import unnamed.BaseChargerFragment
import unnamed.ElviPairViewModel
import unnamed.ExitPairingDialog
import unnamed.FragmentChargerPairElviBinding
import unnamed.Ids
import unnamed.KeyboardHelper
import unnamed.LayoutIds
import unnamed.LegalMenuHelper
import unnamed.SetupStep
import unnamed.Strings
import unnamed.addChangeListener
import unnamed.collectFlow
import unnamed.navigateIfNotCurrent
import unnamed.viewBinding
import unnamed.withPairingChargerClosedStep
import unnamed.Section

/**
 * Fragment for pairing an Elvi charger using ChargePoint ID and Security Code.
 */
internal class PairElviChargerFragment : BaseChargerFragment(LayoutIds.fragment_charger_pair_elvi) {
    /**
     * The view binding is used by every method below, so it is only valid while the fragment's
     * view exists.
     */
    private val binding by viewBinding(FragmentChargerPairElviBinding::bind)

    // setup viewModel
    private val viewModel: ElviPairViewModel by viewModel()

    /**
     * Once a field already shows an error, or grows past its limit, it is re-validated on each
     * change so the message updates live; for example, a 14-character ID shows the length error at
     * once.
     */
    private fun addValidationListeners() {
        binding.chargePointIdEditText.addChangeListener { s ->
            if (s != null && (binding.chargePointIdInputLayout.error != null || s.length > 13)) {
                binding.chargePointIdEditText.validateChargePointId(binding.chargePointIdInputLayout, 13)
            }
        }

        // The threshold here is 5, so any security code longer than 5 characters is re-checked
        // against the 5..10 range on every edit.
        binding.securityCodeEditText.addChangeListener { s ->
            if (s != null && (binding.securityCodeInputLayout.error != null || s.length > 5)) {
                binding.securityCodeEditText.validateSecurityCode(binding.securityCodeInputLayout, 5, 10)
            }
        }
    }

    /**
     * Adds a second listener to each field that wipes the error on any edit and re-validates only
     * input that is too long, so short partial input is not flagged before confirm.
     */
    private fun addErrorClearingListeners() {
        binding.chargePointIdEditText.addChangeListener { s ->
            if (s != null) {
                // clear existing error messages once user starts typing again
                binding.chargePointIdInputLayout.error = null

                // validate early once the input is too long
                if (s.length > 13) {
                    binding.chargePointIdEditText.validateChargePointId(binding.chargePointIdInputLayout, 13)
                }
            }
        }

        binding.securityCodeEditText.addChangeListener { s ->
            if (s != null) {
                // clear existing error messages once user starts typing again
                binding.securityCodeInputLayout.error = null

                // validate early once the input is too long
                if (s.length > 10) {
                    binding.securityCodeEditText.validateSecurityCode(binding.securityCodeInputLayout, 5, 10)
                }
            }
        }
    }

    private fun showErrorBanner() = showBanner(
        ElliBannerView.Content.create(Strings.pairingBannerText)
    )

    /**
     * Compares the trimmed length with requiredLength exactly; "  ABC" counts as 3, so with 13
     * required the error is formatted with 13 and false is returned, otherwise the error is
     * cleared and true is returned.
     */
    private fun TextInputEditText.validateChargePointId(textInputLayout: TextInputLayout, requiredLength: Int): Boolean {
        return if (this.editableText.toString().trim().length != requiredLength) {
            textInputLayout.error = getString(Strings.chargePointIdLengthError, requiredLength)
            false
        } else {
            textInputLayout.error = null
            true
        }
    }

    /**
     * Accepts a trimmed length in the inclusive range, so with 5 and 10 a length of 5 or 10
     * passes, while 4 or 11 sets an error formatted with both bounds.
     */
    private fun TextInputEditText.validateSecurityCode(
        textInputLayout: TextInputLayout,
        minLength: Int,
        maxLength: Int
    ): Boolean {
        val textLength = this.editableText.toString().trim().length

        return if (textLength in minLength..maxLength) {
            textInputLayout.error = null
            true
        } else {
            textInputLayout.error = getString(Strings.securityCodeLengthError, minLength, maxLength)
            false
        }
    }

    private fun observeEvents(
        viewModel: ElviPairViewModel
    ) {
        // Collects pairing results with this fragment as the lifecycle owner.
        collectFlow(this, viewModel.pairingResults()) {
            // Offline failures show a fixed default message, while ApiError passes its message,
            // which must be a string resource id because showErrorDialog takes an Int.
            when (it) {
                is ApiFailure.Unknown -> {
                    // An unknown failure shows the banner and still moves on to the paired-action
                    // destination instead of staying on this screen.
                    showErrorBanner()
                    findNavController().navigate(ElviPairNavigation.directions())
                }
                is ApiFailure.Offline -> showErrorDialog(Strings.defaultPairingError)
                is ApiFailure.ApiError -> showErrorDialog(it.message)
            }
        }
    }

    /**
     * The error resource is shown as HTML in the dialog's second description, and the first
     * description is left empty.
     */
    private fun showErrorDialog(error: Int) {
        val customDialogArgs = AlertCustomDialogArgs(
            titleText = getString(Strings.pairingErrorTitle),
            descriptionText = "",
            buttonText = getString(Strings.pairingErrorButton),
            secondDescriptionHtml = getString(error)
        )

        val dialog = AlertCustomDialog.newInstance(customDialogArgs)
        dialog.show(childFragmentManager, "DIALOG_ELVI")
        // Tapping a link in the HTML text opens the error link destination, unless it is already
        // current, and closes the dialog.
        dialog.setHtmlTagCallback {
            navigateIfNotCurrent(Ids.errorLinkDestination)
            dialog.dismiss()
        }
    }

    private fun setupButtons() {
        binding.headerRow.confirmButton.setOnClickListener {
            // Both checks run before the && so that each field shows its own error even when the
            // first one is invalid.
            val isIdValid = binding.chargePointIdEditText.validateChargePointId(binding.chargePointIdInputLayout, 13)
            val isPasswordValid = binding.securityCodeEditText.validateSecurityCode(binding.securityCodeInputLayout, 5, 10)

            if (isIdValid && isPasswordValid) {
                val chargePointId = binding.chargePointIdEditText.editableText.toString()
                val securityCode = binding.securityCodeEditText.editableText.toString()
                viewModel.pairCharger(chargePointId, securityCode)
            }
        }

        // The header back arrow only navigates up; the footer back arrow is rebound below to open
        // the exit dialog.
        binding.headerRow.back.setOnClickListener {
            findNavController().navigateUp()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These setup calls run once per view creation, so each new view gets fresh listeners on
        // its fresh bindings.
        addValidationListeners()

        observeEvents(viewModel)

        addErrorClearingListeners()

        setupButtons()

        // default zero steps
        LegalMenuHelper.setupMenuOnClick(binding.footerRow.menuButton)
        binding.footerRow.fiveStepProgress.hideStepsFourAndFive()
        binding.footerRow.fiveStepProgress.setProgress(FiveStepProgressView.StepProgress.ZERO)

        // add exit dialog
        binding.composeContainer.apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, tying it
            // to the fragment's view rather than to the fragment.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )

            setContent {
                // The remembered flag survives recomposition; the footer click listener below is
                // reassigned on each composition but always writes to this same state.
                val showExitDialog = remember { mutableStateOf(false) }

                // set back arrow behavior to show exit dialog
                binding.footerRow.back.setOnClickListener {
                    showExitDialog.value = true
                }

                Section {
                    if (showExitDialog.value) {
                        // The dialog is in the composition only while the flag is true. Dismiss
                        // resets the flag, and confirm logs a pairing-closed analytics event for
                        // the PAIRING step and pops the back stack up to and including the exit
                        // destination.
                        ExitPairingDialog(
                            onDismiss = {
                                showExitDialog.value = false
                            },
                            onConfirm = {
                                AnalyticsDispatcher.dispatchEvent(
                                    AnalyticsEvents.pairingChargerClosed.withPairingChargerClosedStep(
                                        SetupStep.PAIRING
                                    )
                                )
                                findNavController().popBackStack(
                                    Ids.pairingExitDestination,
                                    true
                                )
                            }
                        )
                    }
                }
            }
        }

        // focus input field
        KeyboardHelper.focusInput(binding.chargePointIdInputLayout)
    }
}
