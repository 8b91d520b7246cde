/*
 * Screen for entering a card number, typed or taken from a scan result, and submitting it to a
 * view model that holds all of the screen's state. Koin creates the view model with the navigation
 * argument continueFlow. Typed text and scan results go into the view model. The fragment collects
 * the view model's flows to set the button, error text, progress indicators and the field, and to
 * navigate. When a card is added, it sends a "CARD_ADDED" fragment result, pops itself, and moves
 * on to the payment terms only when continueFlow is true.
 */
package com.lansanor.android.emsp.wallet.new_card

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.BaseChargerFragment
import unnamed.CardInputViewModel
import unnamed.DrawableResources
import unnamed.LayoutResources
import unnamed.NewCardBinding
import unnamed.NewCardFragmentArgs
import unnamed.StringResources
import unnamed.UiText
import kotlinx.coroutines.flow.collect
import unnamed.collect
import unnamed.getDeeplink
import unnamed.hideKeyboard
import unnamed.navigateBack
import unnamed.navigateTo
import unnamed.replace
import unnamed.setTextOrGone
import unnamed.setupLegalMenu
import unnamed.showKeyboard
import unnamed.viewBinding

class NewCardFragment : BaseChargerFragment(LayoutResources.fragmentNewCard) {
    private val binding by viewBinding(NewCardBinding::bind)
    private val args by navArgs<NewCardFragmentArgs>()
    /**
     * The navigation arguments are read when the view model is first built, so continueFlow is
     * fixed for the life of that view model.
     */
    private val koinViewModel: CardInputViewModel by viewModel { parametersOf(args.continueFlow()) }

    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            koinViewModel.onCardNumberChanged(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // collapse a doubled dash into a single one
            if (s.toString().contains("--")) {
                // setText runs this watcher again on the new text, so a run of dashes shrinks over
                // repeated calls. "12---34" becomes "12--34" and then "12-34", after which no "--"
                // is left and the calls stop.
                binding.cardNumberEditText.setText(s.toString().replace("--", "-"))
                s?.let {
                    // The length is read from the text as it is after the rewrite, so this puts
                    // the cursor at the new end.
                    binding.cardNumberEditText.setSelection(binding.cardNumberEditText.length())
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(binding)
        observeState(koinViewModel)
        // The keyboard opens on the number field as soon as the view exists.
        binding.cardNumberEditText.showKeyboard()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including each return from the scanner or a dialog.
        koinViewModel.refresh()
    }

    private fun setupViews(binding: NewCardBinding) {
        binding.toolbar.navigateBack(findNavController())
        binding.toolbar.setNavigationIcon(DrawableResources.navigationIcon)
        binding.toolbar.setupLegalMenu()
        binding.cardNumberEditText.addTextChangedListener(textWatcher)
        binding.addCardButton.setOnClickListener {
            koinViewModel.onAddCardClicked()
        }
        binding.scanCardButton.setOnClickListener {
            koinViewModel.onScanCardClicked()
        }
        // A scanned id goes to the view model, not straight into the field; the field picks it up
        // through the cardNumber flow. If the extra is missing, the empty string is sent as the
        // new number.
        setFragmentResultListener("rfid_scan_result") { _, bundle ->
            val rfidCardId = bundle.getString("extra_rfid_card_id", "")
            koinViewModel.onCardNumberChanged(rfidCardId)
        }
        setFragmentResultListener("html_tag_click") { _, bundle ->
            val tag: HtmlTextView.Tag? = bundle.getSerializable("html_tag") as? HtmlTextView.Tag
            // The tag is null when the extra is missing or is not a Tag, and that falls to the
            // empty branch. Only SUPPORT opens the support deeplink.
            when(tag) {
                HtmlTextView.Tag.SUPPORT -> findNavController().navigate(requireContext().getDeeplink(StringResources.supportDeeplink))
                else -> {} // do nothing
            }
        }
    }

    private fun observeState(viewModel: CardInputViewModel) {
        // The result is set before the back stack is popped. Then, only when continueFlow is true,
        // the payment terms screen is opened.
        collect(viewModel.cardAdded()) { cardId ->
            setFragmentResult("CARD_ADDED", bundleOf("CARD_NUMBER" to cardId))
            findNavController().popBackStack()
            if (args.continueFlow()) {
                navigateTo(NewCardDirections.showPaymentTos())
            }
        }
        collect(viewModel.errorMessages()) { errorMessage ->
            showAlert(getString(StringResources.errorTitle), getString(errorMessage))
        }
        collect(viewModel.submitEnabled()) { enabled ->
            binding.addCardButton.isEnabled = enabled
        }
        collect(viewModel.inlineError()) { error ->
            binding.errorMessageTextView.isVisible = error != UiText.empty()
            binding.errorMessageTextView.setTextOrGone(error)
        }
        collect(viewModel.loading()) { isBusy ->
            binding.progressOverlay.isVisible = isBusy
        }
        collect(viewModel.refreshing()) { isRfidScannerBusy ->
            binding.refreshingIndicator.isVisible = isRfidScannerBusy
        }
        collect(viewModel.cardNumber()) { value ->
            if (value != binding.cardNumberEditText.text.toString()) {
                binding.cardNumberEditText.setText(value)
            }
        }
        collect(viewModel.regionRequired()) {
            findNavController().replace(NewCardDirections.showRequiredRegion(), true)
        }
        collect(viewModel.contractRequired()) {
            findNavController().replace(NewCardDirections.showRequiredContract(), true)
        }
        collect(viewModel.scanRequests()) {
            navigateTo(NewCardDirections.showScanner())
        }
    }

    private fun showAlert(title: String, message: String) {
        // The keyboard is hidden before the alert opens. The alert cannot be dismissed by
        // cancelling, and it carries the SUPPORT tag, the one tag the html_tag_click listener acts
        // on.
        requireView().hideKeyboard()
        findNavController().navigate(
            NewCardDirections.action_to_alertDialogFragment(
                title = title,
                message = message,
                positiveButtonText = getString(StringResources.dialogPositiveButton),
                negativeButtonText = getString(StringResources.dialogNegativeButton),
                cancelable = false,
                openWebViewTag = HtmlTextView.Tag.SUPPORT
            )
        )
    }

    companion object
}
