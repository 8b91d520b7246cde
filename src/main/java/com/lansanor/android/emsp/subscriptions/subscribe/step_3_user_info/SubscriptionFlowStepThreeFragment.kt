package com.lansanor.android.emsp.subscriptions.subscribe.step_3_user_info

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.lansanor.android.emsp.subscriptions.tariffs.TariffFlow
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.launch
import unnamed.CustomerDetailsForm
import unnamed.FragmentSubscriptionFlowStepThreeBinding
import unnamed.R
import unnamed.RfidCardAdapter2
import unnamed.RfidCardListAdapter
import unnamed.RfidCardSelectionItem
import unnamed.SubscriptionFlowDirections
import unnamed.TariffViewModel
import unnamed.UiText
import unnamed.addChangeListener
import unnamed.bindError
import unnamed.bindErrorState
import unnamed.bindText
import kotlinx.coroutines.flow.collect
import unnamed.hideKeyboard
import unnamed.hostViewModel
import unnamed.navigate
import org.koin.core.parameter.parametersOf
import unnamed.resolveThemeAttribute
import unnamed.setBackgroundTint
import unnamed.setText
import unnamed.setTitle
import unnamed.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class SubscriptionFlowStepThreeFragment : Fragment(R.layout.fragment_subscription_flow_step_three) {

    private val binding by viewBinding(FragmentSubscriptionFlowStepThreeBinding::bind)

    private val subscriptionViewModel by hostViewModel<TariffViewModel>()

    /**
     * The form view model takes the host's tariffFlow as a parameter, so reading it first resolves
     * subscriptionViewModel.
     */
    private val cardViewModel by viewModel<CustomerDetailsForm> {
        parametersOf(subscriptionViewModel.tariffFlow)
    }

    /**
     * Both adapters are lazy and held by the fragment, not the view. When the view is recreated,
     * the same instances are attached again.
     */
    private val availableCardsAdapter by lazy {
        RfidCardAdapter2 { onCardSelected(it) }
    }

    private val pairedCardsAdapter by lazy {
        RfidCardListAdapter()
    }

    private fun observeCardViewModel(cardViewModel: CustomerDetailsForm) {
        collect(cardViewModel.createConfirmationFlow()) {
            // When this form is confirmed, the step hands control back to the shared flow by
            // selecting position 3. This fragment does not navigate by itself.
            subscriptionViewModel.selectPosition(3)
        }
        // The two choice buttons are always styled as opposites, so exactly one looks selected.
        // Cards are loaded only when ordering is selected, on every true emission.
        collect(flow = cardViewModel.orderCardSelectedFlow()) { isSelected ->
            if (isSelected) {
                styleSelectedButton(binding.orderCardButton)
                styleUnselectedButton(binding.alreadyHaveCardButton)
                cardViewModel.loadCards()
            } else {
                styleUnselectedButton(binding.orderCardButton)
                styleSelectedButton(binding.alreadyHaveCardButton)
            }
        }
        collect(flow = cardViewModel.orderCardCheckedFlow()) { isChecked ->
            val checkedButton = if (isChecked) {
                binding.sameAddressButton
            } else {
                binding.otherAddressButton
            }
            checkedButton.isChecked = true
        }
        collect(flow = cardViewModel.cardSelectionStateFlow()) { state ->
            binding.textHeaderCard.setText(state.headerText)
            binding.pairedCardsRecyclerView.setVisibility(if (state.isPairedCardListVisibleState) View.VISIBLE else View.GONE)
            binding.availableCardsRecyclerView.setVisibility(if (state.isAvailableCardListVisibleState) View.VISIBLE else View.GONE)
            // The inline notification uses the available-list flag, so it is shown and hidden
            // together with that list.
            binding.inlineNotification.setVisibility(if (state.isAvailableCardListVisibleState) View.VISIBLE else View.GONE)
            binding.orderCardButton.setVisibility(if (state.isOrderCardButtonVisibleState) View.VISIBLE else View.GONE)
            binding.alreadyHaveCardButton.setVisibility(if (state.isAlreadyHaveCardButtonVisibleState) View.VISIBLE else View.GONE)
            binding.cardSelectionTitleTextView.setVisibility(if (state.isCardSelectionTextVisibleState) View.VISIBLE else View.GONE)
            binding.deliveryAddressContainer.setVisibility(if (state.isDeliveryDetailsVisibleState) View.VISIBLE else View.GONE)
            binding.deliveryAddressView.setVisibility(if (state.isDeliveryAddressVisibleState) View.VISIBLE else View.GONE)
        }
        collect(
            flow = cardViewModel.pairedCardsFlow(),
            fn = pairedCardsAdapter::submitList
        )
        collect(
            flow = cardViewModel.availableCardsFlow(),
            fn = availableCardsAdapter::submitList
        )
        collect(flow = cardViewModel.inlineNotificationFlow()) {
            binding.inlineNotification.setTitle(it.title)
            binding.inlineNotification.setText(it.message)
            binding.inlineNotification.setSeverity(it.severity)
        }
        collect(flow = cardViewModel.dialogTextFlow()) {
            navigate(
                directions = SubscriptionFlowDirections.actionToDialog(
                    title = getString(R.string.dialog_title),
                    body = it.asString(requireContext()),
                    confirmText = getString(R.string.dialog_confirm)
                )
            )
        }
        bindText(flow = cardViewModel.firstNameFlow(), editText = binding.editFirstName)
        bindText(flow = cardViewModel.lastNameFlow(), editText = binding.editLastName)
        bindText(flow = cardViewModel.email, editText = binding.editEmail)
        bindError(flow = cardViewModel.firstNameErrorFlow(), inputLayout = binding.containerEditFirstName)
        bindError(flow = cardViewModel.lastNameErrorFlow(), inputLayout = binding.containerEditLastName)
        collect(flow = cardViewModel.fiscalCodeVisibleFlow()) {
            binding.fiscalCodeInputLayout.setVisibility(if (it) View.VISIBLE else View.GONE)
        }
        bindText(flow = cardViewModel.fiscalCodeFlow(), editText = binding.fiscalCodeEditText)
        collect(flow = cardViewModel.fiscalCodeLabelFlow()) {
            binding.fiscalCodeInputLayout.setHint(it.asString(requireContext()))
        }
        bindText(flow = cardViewModel.fiscalCodeFlow(), editText = binding.fiscalCodeEditText)
        bindErrorState(
            flow = cardViewModel.fiscalCodeErrorFlow(),
            layout = binding.fiscalCodeInputLayout,
            hint = UiText.StringResource(
                R.string.fiscal_code_error,
                UiText.StringResource(R.string.fiscal_code)
            ),
        )
        bindText(
            flow = cardViewModel.deliveryFirstNameFlow(),
            editText = binding.deliveryAddressView.getFirstNameEditText()
        )
        bindText(
            flow = cardViewModel.deliveryLineOneFlow(),
            editText = binding.deliveryAddressView.getAddressLineOneEditText()
        )
        bindText(
            flow = cardViewModel.deliveryLineTwoFlow(),
            editText = binding.deliveryAddressView.getAddressLineTwoEditText()
        )
        bindText(
            flow = cardViewModel.deliveryCityFlow(),
            editText = binding.deliveryAddressView.getCityEditText()
        )
        bindText(
            flow = cardViewModel.deliveryZipFlow(),
            editText = binding.deliveryAddressView.getZipEditText()
        )
        bindText(
            flow = cardViewModel.deliveryCountryFlow(),
            editText = binding.deliveryAddressView.getCountryEditText()
        )
        bindText(
            flow = cardViewModel.deliveryStateFlow(),
            editText = binding.deliveryAddressView.getStateProvinceEditText()
        )
        bindError(
            flow = cardViewModel.deliveryNameErrorFlow(),
            inputLayout = binding.deliveryAddressView.getNameInputLayout()
        )
        bindError(
            flow = cardViewModel.deliveryLineOneErrorFlow(),
            inputLayout = binding.deliveryAddressView.getAddressLineOneInputLayout()
        )
        bindError(
            flow = cardViewModel.deliveryZipErrorFlow(),
            inputLayout = binding.deliveryAddressView.getZipInputLayout()
        )
        bindError(
            flow = cardViewModel.deliveryCityErrorFlow(),
            inputLayout = binding.deliveryAddressView.getCityInputLayout()
        )
        bindError(
            flow = cardViewModel.deliveryCountryErrorFlow(),
            inputLayout = binding.deliveryAddressView.getCountryInputLayout()
        )
        bindError(
            flow = cardViewModel.deliveryStateErrorFlow(),
            inputLayout = binding.deliveryAddressView.getStateProvinceInputLayout()
        )
        bindText(
            flow = cardViewModel.invoiceLineOneFlow(),
            editText = binding.invoiceAddressView.getAddressLineOneEditText()
        )
        bindText(
            flow = cardViewModel.invoiceLineTwoFlow(),
            editText = binding.invoiceAddressView.getAddressLineTwoEditText()
        )
        bindText(
            flow = cardViewModel.invoiceZipFlow(),
            editText = binding.invoiceAddressView.getZipEditText()
        )
        bindText(
            flow = cardViewModel.invoiceCityFlow(),
            editText = binding.invoiceAddressView.getCityEditText()
        )
        bindText(
            flow = cardViewModel.invoiceCountryFlow(),
            editText = binding.invoiceAddressView.getCountryEditText()
        )
        bindText(
            flow = cardViewModel.invoiceStateFlow(),
            editText = binding.invoiceAddressView.getStateProvinceEditText()
        )
        bindError(
            flow = cardViewModel.invoiceLineOneErrorFlow(),
            inputLayout = binding.invoiceAddressView.getAddressLineOneInputLayout()
        )
        bindError(
            flow = cardViewModel.invoiceZipErrorFlow(),
            inputLayout = binding.invoiceAddressView.getZipInputLayout()
        )
        bindError(
            flow = cardViewModel.invoiceCityErrorFlow(),
            inputLayout = binding.invoiceAddressView.getCityInputLayout()
        )
        bindError(
            flow = cardViewModel.invoiceStateErrorFlow(),
            inputLayout = binding.invoiceAddressView.getStateProvinceInputLayout()
        )
        // Each emitted country code is passed straight back into the same view model through
        // onCountryChanged.
        collect(
            flow = cardViewModel.countryCodeFlow(),
            fn = cardViewModel::onCountryChanged
        )
    }

    private fun observeSubscriptionViewModel(subscriptionViewModel: TariffViewModel) {
        collect(flow = subscriptionViewModel.backClicks) {
            // backClicks comes from the host view model, which other steps share. Only the resumed
            // step reacts, so a step that is not resumed never confirms its form.
            if (!isResumed()) return@collect
            hideKeyboard(requireView())
            cardViewModel.onConfirm()
        }
    }

    /**
     * This is the mirror of styleSelectedButton: isSelected is false, the background is white, the
     * stroke width comes from the dimension resource, and the ripple uses the selected color.
     */
    private fun styleUnselectedButton(cardChoiceButton: MaterialButton) {
        cardChoiceButton.isSelected = false
        val borderColor = resolveThemeAttribute(requireContext(), R.attr.cardChoiceUnselectedColor)
        cardChoiceButton.setBackgroundTint(ColorStateList.valueOf(borderColor))
        val textColor = resolveThemeAttribute(requireContext(), R.attr.cardChoiceUnselectedColor)
        cardChoiceButton.setTextColor(textColor)
        cardChoiceButton.setTextAppearance(R.style.unselected)
        cardChoiceButton.setBackgroundColor(android.graphics.Color.WHITE)
        cardChoiceButton.setRippleColor(
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.card_choice_selected
                )
            )
        )
        cardChoiceButton.strokeWidth =
            cardChoiceButton.resources.getDimensionPixelSize(R.dimen.card_choice_stroke_width)
    }

    /**
     * A selected button has no stroke (width 0), uses the selected color as its background and has
     * a white ripple.
     */
    private fun styleSelectedButton(cardChoiceButton: MaterialButton) {
        cardChoiceButton.isSelected = true
        val backgroundColor = resolveThemeAttribute(requireContext(), R.attr.cardChoiceSelectedColor)
        cardChoiceButton.setBackgroundTint(ColorStateList.valueOf(backgroundColor))
        cardChoiceButton.setTextAppearance(R.style.selected)
        val textColor = resolveThemeAttribute(requireContext(), R.attr.cardChoiceSelectedColor)
        cardChoiceButton.setTextColor(textColor)
        cardChoiceButton.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.card_choice_selected))
        cardChoiceButton.setRippleColor(ColorStateList.valueOf(android.graphics.Color.WHITE))
        cardChoiceButton.strokeWidth = 0
    }

    /**
     * Every text listener forwards the current text as a String. Each change launches its own
     * coroutine on the fragment's lifecycleScope.
     */
    private fun FragmentSubscriptionFlowStepThreeBinding.bindViews() {
        editFirstName.addChangeListener {
            lifecycleScope.launch { cardViewModel.onFirstNameTextChanged(it.toString()) }
        }
        editLastName.addChangeListener {
            lifecycleScope.launch { cardViewModel.onLastNameTextChanged(it.toString()) }
        }
        fiscalCodeEditText.addChangeListener {
            lifecycleScope.launch { cardViewModel.onFiscalCodeTextChanged(it.toString()) }
        }
        invoiceAddressView.run {
            // The invoice name and country fields are not editable here. The delivery block below
            // enables both.
            setNameEnabled(enabled = false)
            getCountryEditText().isEnabled = false
            getAddressLineOneEditText().addChangeListener {
                lifecycleScope.launch { cardViewModel.onAddressLineOneChanged(it.toString()) }
            }
            getAddressLineTwoEditText().addChangeListener {
                lifecycleScope.launch { cardViewModel.onAddressLineTwoChanged(it.toString()) }
            }
            getCityEditText().addChangeListener {
                lifecycleScope.launch { cardViewModel.onCityChanged(it.toString()) }
            }
            getZipEditText().addChangeListener {
                lifecycleScope.launch { cardViewModel.onZipChanged(it.toString()) }
            }
            getStateProvinceEditText().addChangeListener {
                lifecycleScope.launch { cardViewModel.onStateChanged(it.toString()) }
            }
        }
        deliveryAddressView.run {
            setNameEnabled(enabled = true)
            getCountryEditText().isEnabled = true
            getAddressTitleTextView().setText(getString(R.string.delivery_address_title))
            getFirstNameEditText().addChangeListener {
                lifecycleScope.launch { cardViewModel.onFirstNameChanged(it.toString()) }
            }
            getAddressLineOneEditText().addChangeListener {
                lifecycleScope.launch { cardViewModel.onDeliveryLineOneChanged(it.toString()) }
            }
            getAddressLineTwoEditText().addChangeListener {
                lifecycleScope.launch { cardViewModel.onDeliveryLineTwoChanged(it.toString()) }
            }
            getCityEditText().addChangeListener {
                lifecycleScope.launch { cardViewModel.onDeliveryCityChanged(it.toString()) }
            }
            getZipEditText().addChangeListener {
                lifecycleScope.launch { cardViewModel.onDeliveryZipChanged(it.toString()) }
            }
            // The delivery country is chosen on a separate address form opened on click. The field
            // itself is filled from deliveryCountryFlow.
            getCountryEditText().setOnClickListener {
                navigate(
                    directions = SubscriptionFlowDirections.subscriptionFlowGoToAddressForm()
                )
            }
            getStateProvinceEditText().addChangeListener {
                lifecycleScope.launch { cardViewModel.onDeliveryStateChanged(it.toString()) }
            }
        }
        sameAddressButton.setOnClickListener {
            lifecycleScope.launch { cardViewModel.onSameBillingAddressSelected() }
        }
        otherAddressButton.setOnClickListener {
            lifecycleScope.launch { cardViewModel.onOtherBillingAddressSelected() }
            // Focus moves to the delivery first name at once. It does not wait for the launched
            // view model call to finish.
            deliveryAddressView.getFirstNameEditText().requestFocus()
        }
        orderCardButton.setOnClickListener {
            lifecycleScope.launch { cardViewModel.onOrderCardSelected() }
            // scrollToBottom is called after the launch, and its listener waits for the layout
            // that follows the selection change.
            scrollToBottom()
        }
        alreadyHaveCardButton.setOnClickListener {
            lifecycleScope.launch { cardViewModel.onAlreadyHaveCardSelected() }
            scrollToBottom()
        }
        // In the cancelled flow the name fields and the invoice country layout are locked. This is
        // decided once, when the views are bound.
        if (subscriptionViewModel.tariffFlow == TariffFlow.CancelledFlow) {
            containerEditFirstName.setEnabled(false)
            containerEditLastName.setEnabled(false)
            invoiceAddressView.getCountryInputLayout().setEnabled(false)
        }
        pairedCardsRecyclerView.adapter = pairedCardsAdapter
        availableCardsRecyclerView.adapter = availableCardsAdapter
        // With no item animator, the available-cards list updates without change animations when a
        // selection is submitted.
        availableCardsRecyclerView.itemAnimator = null
    }

    private fun scrollToBottom() {
        val scrollView = binding.scrollerContainer
        // The listener waits for the next layout pass, so the work inside runs only after the
        // views revealed by the preceding click have been measured and placed.
        scrollView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // The listener removes itself on its first call. Each call of scrollToBottom
                // therefore acts on exactly one layout pass. Without this, every later layout
                // change of the container would run it again.
                scrollView.removeOnLayoutChangeListener(this)
                binding.scrollerContainer.w(View.FOCUS_DOWN)
            }
        })
    }

    /**
     * Both flags are set again every time this step resumes, including on return from the dialog
     * or the address form.
     */
    override fun onResume() {
        super.onResume()
        subscriptionViewModel.setLoading(isLoading = true)
        subscriptionViewModel.setSubmitEnabled(isSubmitEnabled = true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views and listeners are bound first, and then the observers start collecting into those
        // views.
        binding.bindViews()
        observeCardViewModel(cardViewModel = cardViewModel)
        observeSubscriptionViewModel(subscriptionViewModel = subscriptionViewModel)
    }

    private fun onCardSelected(cardSelectionItem: RfidCardSelectionItem) {
        // Card selection goes through the view model in a coroutine, and the scroll is registered
        // right after it.
        lifecycleScope.launch { cardViewModel.onCardSelected(cardSelectionItem) }
        scrollToBottom()
    }
}
