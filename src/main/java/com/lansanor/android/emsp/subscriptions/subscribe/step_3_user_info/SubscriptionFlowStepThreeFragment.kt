/*
 * Runs the step of a subscription flow that collects the customer's name, fiscal code and invoice
 * address, and the choice between ordering a card and using one the customer already has, with a
 * delivery address. It uses two view models: an activity-scoped TariffViewModel shared across the
 * flow's steps, and a fragment-scoped CustomerDetailsForm built with that model's tariffFlow.
 * onViewCreated first wires input listeners through bindViews, so each edit launches a coroutine
 * that pushes the text into the form model. It then subscribes to the form model's flows, which
 * drive visibility, button styling, card lists, field errors and dialogs. A back click on the
 * shared model triggers onConfirm, and the form's confirmation flow then moves the shared model to
 * position 3.
 */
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
import unnamed.SelectableItem2
import unnamed.FlowDirections
import unnamed.TariffViewModel
import unnamed.UiText
import unnamed.addChangeListener
import unnamed.bindError
import unnamed.bindErrorState
import unnamed.bindText
import unnamed.collect
import unnamed.hideKeyboard
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import unnamed.navigateFromFragment
import org.koin.core.parameter.parametersOf
import unnamed.resolveThemeAttribute
import unnamed.setBackgroundTint
import unnamed.setText
import unnamed.setTitle
import unnamed.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class SubscriptionFlowStepThreeFragment : Fragment(R.layout.fragment_subscription_flow_step_three) {

    /**
     * Read from onViewCreated through onDestroyView and inside view listeners and flow collectors.
     */
    private val binding by viewBinding(FragmentSubscriptionFlowStepThreeBinding::bind)

    /**
     * Koin's activityViewModel scopes this model to the host activity, so every fragment of the
     * flow in that activity sees the same instance.
     */
    private val subscriptionViewModel by activityViewModel<TariffViewModel>()

    /**
     * Scoped to this fragment and resolved lazily. Its first use in onViewCreated also resolves
     * subscriptionViewModel, because tariffFlow is read to build the Koin parameters.
     */
    internal val cardViewModel by viewModel<CustomerDetailsForm> {
        parametersOf(subscriptionViewModel.tariffFlow)
    }

    /**
     * Lazy fields belong to the fragment, not the view, so one adapter lives across view
     * recreations. Taps on its items go to onCardSelected.
     */
    private val availableCardsAdapter by lazy {
        RfidCardAdapter2 { onCardSelected(it) }
    }

    /**
     * Fed from cardViewModel.availableCards, while the selectable items go to
     * availableCardsAdapter.
     */
    private val pairedCardsAdapter by lazy {
        RfidCardListAdapter()
    }

    /**
     * Called once per view creation from onViewCreated. Every subscription here reads or writes
     * views through binding.
     */
    private fun observeCardViewModel(cardViewModel: CustomerDetailsForm) {
        // The emitted value is ignored. Any emission advances the shared step position to 3.
        collect(cardViewModel.createConfirmationFlow) {
            subscriptionViewModel.selectPosition(3)
        }
        // The two card-choice buttons always get opposite styles. Choosing to order a card also
        // launches a wallet refresh in the fragment's lifecycleScope.
        collect(flow = cardViewModel.orderCardSelected) { isSelected ->
            if (isSelected) {
                styleSelectedButton(binding.orderCardButton)
                styleUnselectedButton(binding.alreadyHaveCardButton)
                lifecycleScope.launch { cardViewModel.refreshWallet() }
            } else {
                styleUnselectedButton(binding.orderCardButton)
                styleSelectedButton(binding.alreadyHaveCardButton)
            }
        }
        // Only the button that matches the value is set checked. Nothing in this collector
        // unchecks the other one.
        collect(flow = cardViewModel.sameAddressSelected) { isChecked ->
            val checkedButton = if (isChecked) {
                binding.sameAddressButton
            } else {
                binding.otherAddressButton
            }
            checkedButton.isChecked = true
        }
        // One state object drives all these visibilities. The inline notification uses the same
        // condition as the available-cards list, so the two always appear and disappear together.
        collect(flow = cardViewModel.uiState) { state ->
            binding.textHeaderCard.setText(state.headerText)
            binding.pairedCardsRecyclerView.setVisibility(if (state.isPairedCardListVisibleState()) View.VISIBLE else View.GONE)
            binding.availableCardsRecyclerView.setVisibility(if (state.isAvailableCardListVisibleState()) View.VISIBLE else View.GONE)
            binding.inlineNotification.setVisibility(if (state.isAvailableCardListVisibleState()) View.VISIBLE else View.GONE)
            binding.orderCardButton.setVisibility(if (state.isOrderCardButtonVisibleState()) View.VISIBLE else View.GONE)
            binding.alreadyHaveCardButton.setVisibility(if (state.isAlreadyHaveCardButtonVisibleState()) View.VISIBLE else View.GONE)
            binding.cardSelectionTitleTextView.setVisibility(if (state.isCardSelectionTextVisibleState()) View.VISIBLE else View.GONE)
            binding.deliveryAddressContainer.setVisibility(if (state.isDeliveryDetailsVisibleState()) View.VISIBLE else View.GONE)
            binding.deliveryAddressView.setVisibility(if (state.isDeliveryAddressVisibleState()) View.VISIBLE else View.GONE)
        }
        collect(
            flow = cardViewModel.availableCards,
            fn = pairedCardsAdapter::submitList
        )
        collect(
            flow = cardViewModel.selectableItems,
            fn = availableCardsAdapter::submitList
        )
        // Each emission overwrites the notification's title, message and severity. Whether it is
        // shown is decided by the uiState collector above.
        collect(flow = cardViewModel.inlineNotificationFlow) {
            binding.inlineNotification.setTitle(it.title)
            binding.inlineNotification.setText(it.message)
            binding.inlineNotification.severity = it.severity
        }
        // Each event opens a generic alert dialog. Its description is the event text resolved
        // against the current context, so requireContext() must succeed when the event arrives.
        collect(flow = cardViewModel.events) {
            navigateFromFragment(
                directions = FlowDirections.toAlertCustomDialog(
                    titleText = getString(R.string.dialog_title),
                    descriptionText = it.asString(requireContext()),
                    buttonText = getString(R.string.dialog_confirm)
                )
            )
        }
        // Name and email flows push their values into the edit texts. Email has no error binding
        // here.
        bindText(flow = cardViewModel.firstName, editText = binding.editFirstName)
        bindText(flow = cardViewModel.lastName, editText = binding.editLastName)
        bindText(flow = cardViewModel.email, editText = binding.editEmail)
        bindError(flow = cardViewModel.isFirstNameValid, inputLayout = binding.containerEditFirstName)
        bindError(flow = cardViewModel.isLastNameValid, inputLayout = binding.containerEditLastName)
        // Fiscal code visibility, label, text and validity each come from a separate flow, so the
        // field can be hidden while it still holds a value.
        collect(flow = cardViewModel.isFiscalCodeRequired) {
            binding.fiscalCodeInputLayout.setVisibility(if (it) View.VISIBLE else View.GONE)
        }
        bindText(flow = cardViewModel.fiscalCode, editText = binding.fiscalCodeEditText)
        collect(flow = cardViewModel.fiscalCodeLabel) {
            binding.fiscalCodeInputLayout.setHint(it.asString(requireContext()))
        }
        bindText(flow = cardViewModel.fiscalCode, editText = binding.fiscalCodeEditText)
        // The error message puts the fiscal_code string resource inside fiscal_code_error as an
        // argument, so the label text is resolved as part of the message.
        bindErrorState(
            isValid = cardViewModel.isFiscalCodeValid,
            target = binding.fiscalCodeInputLayout,
            errorMessage = UiText.StringResource(
                R.string.fiscal_code_error,
                UiText.StringResource(R.string.fiscal_code)
            ),
        )
        // Delivery address bindings include a first-name field, which the invoice address does not
        // bind.
        bindText(
            flow = cardViewModel.deliveryFirstNameFlow,
            editText = binding.deliveryAddressView.firstNameEditText
        )
        bindText(
            flow = cardViewModel.deliveryLineOneFlow,
            editText = binding.deliveryAddressView.addressLineOneEditText
        )
        bindText(
            flow = cardViewModel.deliveryLineTwoFlow,
            editText = binding.deliveryAddressView.addressLineTwoEditText
        )
        bindText(
            flow = cardViewModel.deliveryCityFlow,
            editText = binding.deliveryAddressView.cityEditText
        )
        bindText(
            flow = cardViewModel.deliveryZipFlow,
            editText = binding.deliveryAddressView.zipEditText
        )
        bindText(
            flow = cardViewModel.deliveryCountryFlow,
            editText = binding.deliveryAddressView.countryEditText
        )
        bindText(
            flow = cardViewModel.deliveryStateFlow,
            editText = binding.deliveryAddressView.stateProvinceEditText
        )
        // Validation errors for the delivery address. Address line two has no validity flow, so it
        // never shows an error.
        bindError(
            flow = cardViewModel.deliveryNameValidFlow,
            inputLayout = binding.deliveryAddressView.nameInputLayout
        )
        bindError(
            flow = cardViewModel.deliveryLineOneValidFlow,
            inputLayout = binding.deliveryAddressView.addressLineOneInputLayout
        )
        bindError(
            flow = cardViewModel.deliveryZipValidFlow,
            inputLayout = binding.deliveryAddressView.zipInputLayout
        )
        bindError(
            flow = cardViewModel.deliveryCityValidFlow,
            inputLayout = binding.deliveryAddressView.cityInputLayout
        )
        bindError(
            flow = cardViewModel.deliveryCountryValidFlow,
            inputLayout = binding.deliveryAddressView.countryInputLayout
        )
        bindError(
            flow = cardViewModel.deliveryStateValidFlow,
            inputLayout = binding.deliveryAddressView.stateProvinceInputLayout
        )
        // Invoice address bindings have no name field. Validation below covers line one, zip, city
        // and state, but not line two or country.
        bindText(
            flow = cardViewModel.addressLine1Flow,
            editText = binding.invoiceAddressView.addressLineOneEditText
        )
        bindText(
            flow = cardViewModel.addressLine2Flow,
            editText = binding.invoiceAddressView.addressLineTwoEditText
        )
        bindText(
            flow = cardViewModel.zipFlow,
            editText = binding.invoiceAddressView.zipEditText
        )
        bindText(
            flow = cardViewModel.cityFlow,
            editText = binding.invoiceAddressView.cityEditText
        )
        bindText(
            flow = cardViewModel.countryNameFlow,
            editText = binding.invoiceAddressView.countryEditText
        )
        bindText(
            flow = cardViewModel.stateFlow,
            editText = binding.invoiceAddressView.stateProvinceEditText
        )
        bindError(
            flow = cardViewModel.addressLine1ValidFlow,
            inputLayout = binding.invoiceAddressView.addressLineOneInputLayout
        )
        bindError(
            flow = cardViewModel.zipValidFlow,
            inputLayout = binding.invoiceAddressView.zipInputLayout
        )
        bindError(
            flow = cardViewModel.cityValidFlow,
            inputLayout = binding.invoiceAddressView.cityInputLayout
        )
        bindError(
            flow = cardViewModel.stateValidFlow,
            inputLayout = binding.invoiceAddressView.stateProvinceInputLayout
        )
        // The form model's country code is fed back into its own onCountryChanged. Each emitted
        // code therefore reaches the model's handler while the collector runs.
        collect(
            flow = cardViewModel.countryCodeFlow,
            fn = cardViewModel::onCountryChanged
        )
    }

    /**
     * backClicks comes from the shared model, so every step fragment that collects it can receive
     * the same click.
     */
    private fun observeSubscriptionViewModel(subscriptionViewModel: TariffViewModel) {
        collect(flow = subscriptionViewModel.backClicks) {
            // Only the resumed fragment acts. A paused or background step ignores the click and
            // does not confirm.
            if (!isResumed) return@collect
            // The keyboard is hidden before onConfirm runs, so it is already closed whatever the
            // confirmation leads to.
            hideKeyboard(requireView())
            cardViewModel.onConfirm()
        }
    }

    /**
     * The unselected style takes both the tint and the text color from the
     * cardChoiceUnselectedColor theme attribute. It gives the button a white background, a ripple
     * in the selected color and a stroke from card_choice_stroke_width.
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
     * Mirror of the unselected style: selected-color background, white text and ripple, and no
     * stroke.
     */
    private fun styleSelectedButton(cardChoiceButton: MaterialButton) {
        cardChoiceButton.isSelected = true
        val backgroundColor = resolveThemeAttribute(requireContext(), R.attr.cardChoiceSelectedColor)
        cardChoiceButton.setBackgroundTint(ColorStateList.valueOf(backgroundColor))
        cardChoiceButton.setTextAppearance(R.style.selected)
        val textColor = android.graphics.Color.WHITE
        cardChoiceButton.setTextColor(textColor)
        cardChoiceButton.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.card_choice_selected))
        cardChoiceButton.setRippleColor(ColorStateList.valueOf(android.graphics.Color.WHITE))
        cardChoiceButton.strokeWidth = 0
    }

    /**
     * Extension on the binding, so bare names refer to its views. Each change listener launches a
     * coroutine in lifecycleScope that passes the new text, as a String, to the matching
     * form-model call.
     */
    private fun FragmentSubscriptionFlowStepThreeBinding.bindViews() {
        editFirstName.addChangeListener {
            lifecycleScope.launch { cardViewModel.setFirstName(it.toString()) }
        }
        editLastName.addChangeListener {
            lifecycleScope.launch { cardViewModel.setLastName(it.toString()) }
        }
        fiscalCodeEditText.addChangeListener {
            lifecycleScope.launch { cardViewModel.setFiscalCode(it.toString()) }
        }
        // On the invoice address view, the name field is turned off and the country field cannot
        // be edited, so the country comes only from the model's flow.
        invoiceAddressView.run {
            nameEnabled = false
            countryEditText.isEnabled = false
            addressLineOneEditText.addChangeListener {
                lifecycleScope.launch { cardViewModel.setAddressLine1(it.toString()) }
            }
            addressLineTwoEditText.addChangeListener {
                lifecycleScope.launch { cardViewModel.setAddressLine2(it.toString()) }
            }
            cityEditText.addChangeListener {
                lifecycleScope.launch { cardViewModel.setCity(it.toString()) }
            }
            zipEditText.addChangeListener {
                lifecycleScope.launch { cardViewModel.setZip(it.toString()) }
            }
            stateProvinceEditText.addChangeListener {
                lifecycleScope.launch { cardViewModel.setState(it.toString()) }
            }
        }
        // The delivery address view keeps its name field. Its country field is enabled but not
        // typed into: a click opens the country chooser instead.
        deliveryAddressView.run {
            nameEnabled = true
            countryEditText.isEnabled = true
            addressTitleTextView.setText(getString(R.string.delivery_address_title))
            firstNameEditText.addChangeListener {
                lifecycleScope.launch { cardViewModel.onDeliveryNameChanged(it.toString()) }
            }
            addressLineOneEditText.addChangeListener {
                lifecycleScope.launch { cardViewModel.onDeliveryLineOneChanged(it.toString()) }
            }
            addressLineTwoEditText.addChangeListener {
                lifecycleScope.launch { cardViewModel.onDeliveryLineTwoChanged(it.toString()) }
            }
            cityEditText.addChangeListener {
                lifecycleScope.launch { cardViewModel.onDeliveryCityChanged(it.toString()) }
            }
            zipEditText.addChangeListener {
                lifecycleScope.launch { cardViewModel.onDeliveryZipChanged(it.toString()) }
            }
            countryEditText.setOnClickListener {
                navigateFromFragment(
                    directions = FlowDirections.toChooseCountry()
                )
            }
            stateProvinceEditText.addChangeListener {
                lifecycleScope.launch { cardViewModel.onDeliveryStateChanged(it.toString()) }
            }
        }
        // The same-address and other-address buttons call setAutoRenew with true or false. Picking
        // the other address also moves focus to the first delivery field.
        sameAddressButton.setOnClickListener {
            lifecycleScope.launch { cardViewModel.setAutoRenew(true) }
        }
        otherAddressButton.setOnClickListener {
            lifecycleScope.launch { cardViewModel.setAutoRenew(false) }
            deliveryAddressView.firstNameEditText.requestFocus()
        }
        // Both card-choice buttons call setTermsAccepted and then scroll down. Because of that
        // order, the scroll follows the layout that the resulting state change produces.
        orderCardButton.setOnClickListener {
            lifecycleScope.launch { cardViewModel.setTermsAccepted(true) }
            scrollToBottom()
        }
        alreadyHaveCardButton.setOnClickListener {
            lifecycleScope.launch { cardViewModel.setTermsAccepted(false) }
            scrollToBottom()
        }
        // In the cancelled flow, the name fields and the invoice country layout are disabled, so
        // those values stay as the model provides them.
        if (subscriptionViewModel.tariffFlow == TariffFlow.CancelledFlow) {
            containerEditFirstName.setEnabled(false)
            containerEditLastName.setEnabled(false)
            invoiceAddressView.countryInputLayout.setEnabled(false)
        }
        // The adapters are attached on every view creation and detached in onDestroyView. With no
        // item animator, a selection change redraws the available-card list without animation.
        pairedCardsRecyclerView.adapter = pairedCardsAdapter
        availableCardsRecyclerView.adapter = availableCardsAdapter
        availableCardsRecyclerView.itemAnimator = null
    }

    /**
     * Scrolling waits for the next layout pass of the scroll container, so it uses the new content
     * height after views have appeared. The listener removes itself first, so each call scrolls
     * only once.
     */
    private fun scrollToBottom() {
        val scrollView = binding.scrollerContainer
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
                scrollView.removeOnLayoutChangeListener(this)
                binding.scrollerContainer.fullScroll(View.FOCUS_DOWN)
            }
        })
    }

    /**
     * Each time this step resumes, it sets the shared model's loading flag on and enables submit.
     */
    override fun onResume() {
        super.onResume()
        subscriptionViewModel.setLoading(show = true)
        subscriptionViewModel.setSubmitEnabled(show = true)
    }

    /**
     * The adapters outlive the view as fragment fields, so they are detached before the view is
     * destroyed. This keeps them from holding the old RecyclerViews.
     */
    override fun onDestroyView() {
        binding.pairedCardsRecyclerView.adapter = null
        binding.availableCardsRecyclerView.adapter = null
        super.onDestroyView()
    }

    /**
     * bindViews runs before the observers, so listeners and adapters are in place before any flow
     * writes into the views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.bindViews()
        observeCardViewModel(cardViewModel = cardViewModel)
        observeSubscriptionViewModel(subscriptionViewModel = subscriptionViewModel)
    }

    /**
     * Selection runs in a coroutine while the scroll is scheduled at once. The scroll then waits
     * for the layout that the updated item list causes.
     */
    private fun onCardSelected(cardSelectionItem: SelectableItem2) {
        lifecycleScope.launch { cardViewModel.selectItem(cardSelectionItem) }
        scrollToBottom()
    }
}
