/*
 * Builds the screen for a user's active subscription: a horizontally paged list of subscriptions,
 * an RFID card section, a plug-and-charge section and tariff actions. onViewCreated calls
 * setupViews first, for static listeners and list setup, and then observeViewModel, which binds
 * the view model's state flows to visibility, text, colour and listeners. It also turns the view
 * model's one-shot event flows into navigation, dialogs, a banner or a toast. The shared
 * BaseChargingViewModel holds all displayed state, and onResume clears it each time the screen
 * resumes. Results from other screens come back through the "enable_plug_and_charge" and
 * "html_tag_click" fragment-result keys.
 */
package com.lansanor.android.emsp.subscriptions.active

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import com.lansanor.android.emsp.R
import com.lansanor.android.emsp.common.databinding.FragmentActiveSubscriptionBinding
import com.lansanor.android.emsp.subscriptions.details.SubscriptionDetailsFragmentDirections
import com.lansanor.android.emsp.subscriptions.tariffs.TariffsDownloadStrategy
import com.lansanor.android.emsp.view.notification.banner.BannerDuration
import com.lansanor.android.emsp.view.notification.banner.ElliBannerView
import com.lansanor.android.emsp.view.notification.banner.showBanner
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import androidx.appcompat.widget.PopupMenu
import unnamed.BaseChargerFragment
import unnamed.BaseChargingViewModel
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import unnamed.SpaceItemDecoration2
import unnamed.CarOrigin
import unnamed.SpaceItemDecoration
import unnamed.SubscriptionListAdapter
import androidx.transition.TransitionManager
import unnamed.bindEnabled
import unnamed.bindVisibility
import unnamed.collectWithLifecycle
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import unnamed.navigateAndPop
import unnamed.navigateSafely
import unnamed.resolveThemeAttribute
import unnamed.setFragmentResultListener
import unnamed.setupLegalMenu
import androidx.navigation.ui.setupWithNavController
import unnamed.showAlertDialog
import unnamed.toDeepLinkRequest
import unnamed.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Apart from the adapter, nothing shown here is held by the fragment itself; every value comes
 * from BaseChargingViewModel flows, and every button either calls the view model or navigates
 * through ActiveDestinations.
 */
class ActiveSubscriptionFragment : BaseChargerFragment(R.layout.fragment_active_subscription) {

    private val binding by viewBinding(FragmentActiveSubscriptionBinding::bind)
    private val viewModel by viewModel<BaseChargingViewModel>()
    /**
     * The adapter exists before any view does; its callback reads viewModel only when it fires, so
     * the emitted subscription id goes straight to viewModel.subscribe.
     */
    private val subscriptionAdapter = SubscriptionListAdapter { subscriptionId -> viewModel.subscribe(subscriptionId) }


    /**
     * Each state flow sets one view property or listener per emission, while each flow named
     * ...Events maps one emission to one action. Several views are driven by more than one flow:
     * plugAndChargeContainer gets its visibility and its enabled state from different flows, and
     * the card state text takes visibility, text and colour from three separate flows.
     */
    private fun observeViewModel(viewModel: BaseChargingViewModel) {
        collectWithLifecycle(viewModel.observeHasRfidCards()) { hasPairedCard ->
            binding.pairCardLayout.root.setOnClickListener {
                if (hasPairedCard) {
                    navigateSafely(ActiveDestinations.buildCardsScreen())
                } else {
                    navigateSafely(ActiveDestinations.createPairNewCard())
                }
            }
        }
        // The tariff info block and the unsubscribe entry follow the same active flag, so they
        // appear and disappear together.
        bindVisibility(viewModel.observeIsSubscriptionActive(), binding.tariffInfoView)
        bindVisibility(viewModel.observeCanChangeTariff(), binding.tariffHintView)
        bindVisibility(viewModel.observeIsSubscriptionActive(), binding.unsubscribeView)

        collectWithLifecycle(viewModel.isLoadingEvents()) { isLoading ->
            binding.progress.isVisible = isLoading
        }
        collectWithLifecycle(viewModel.observeItems(), subscriptionAdapter::submitList)

        collectWithLifecycle(viewModel.observeHasSubscriptions()) { isVisible ->
            binding.expiredSubscriptionsTextView.isVisible = isVisible
        }

        collectWithLifecycle(viewModel.observeIsRfidCardSectionVisible()) { isVisible ->
            binding.pairCardLayout.root.isVisible = isVisible
        }

        collectWithLifecycle(viewModel.observeCanOrderRfidCard()) { state ->
            binding.noPairedCardInfoTextView.isVisible = state
        }

        collectWithLifecycle(viewModel.observeHasRfidCard()) { isVisible ->
            binding.cardInfo.root.isVisible = isVisible
        }

        collectWithLifecycle(viewModel.observeRfidCardName()) { title ->
            binding.cardInfo.cardTitleTextView.text = title
        }

        collectWithLifecycle(viewModel.observeRfidCardStatusText()) { textRes ->
            binding.cardInfo.cardStateTextView.setText(textRes)
        }

        collectWithLifecycle(viewModel.observeHasRfidCard()) { isVisible ->
            binding.cardInfo.cardStateTextView.isVisible = isVisible
        }

        // The value is a colour resource, resolved against the current context on each emission.
        collectWithLifecycle(viewModel.observeRfidCardStatusColor()) { colorRes ->
            binding.cardInfo.cardStateTextView.setTextColor(ContextCompat.getColor(requireContext(), colorRes))
        }

        collectWithLifecycle(viewModel.observeRfidCardStatusIcon()) { logoRes ->
            binding.cardInfo.cardLogoImageView.setImageResource(logoRes)
        }

        // A non-null id makes a tap on the card row open that card's detail screen, with true as
        // the second argument; null removes the listener, so tapping the row then does nothing.
        collectWithLifecycle(viewModel.observeRfidCardId()) { cardId ->
            if (cardId != null) {
                binding.cardInfo.root.setOnClickListener {
                    navigateSafely(ActiveDestinations.createRfidCardDetail(cardId, true))
                }
            } else {
                binding.cardInfo.root.setOnClickListener(null)
            }
        }

        // Tapping a subscription in the list ends up here through the view model, which opens that
        // subscription's details by id.
        collectWithLifecycle(viewModel.subscriptionSelectedEvents()) { subscriptionId ->
            navigateSafely(ActiveDestinations.createSubscriptionDetails(subscriptionId))
        }

        // The cancel event carries no id: the dialog cancels the active subscription this screen shows.
        collectWithLifecycle(viewModel.cancelSubscriptionEvents()) {
            navigateSafely(SubscriptionDetailsFragmentDirections.openCancelSubscriptionFlow(viewModel.fetchToken()))
        }

        // The emitted reference becomes the FollowupStrategy, so the tariff selection screen loads
        // tariffs for that existing subscription.
        collectWithLifecycle(viewModel.manageSubscriptionEvents()) { reference ->
            navigateSafely(ActiveDestinations.createTariffSelection(tariffDownloadStrategy = TariffsDownloadStrategy.FollowupStrategy(reference)))
        }

        // beginDelayedTransition must run before the visibility changes so the transition records
        // the starting layout and animates the button and its divider in or out. The click
        // listener is set whatever the flag is, and it only has an effect while the button is
        // visible.
        collectWithLifecycle(viewModel.observeCanChangeTariff()) { isConnected ->
            TransitionManager.beginDelayedTransition(binding.contentRoot)

            binding.upgradeTariffs.isVisible = isConnected
            binding.upgradeTariffsDivider.isVisible = isConnected
            binding.upgradeTariffs.setOnClickListener {
                navigateSafely(ActiveDestinations.createTariffsSelection())
            }
        }

        // Tapping the container opens the car description screen with the SUBSCRIPTION origin;
        // whether the container can be tapped follows the toggle-enabled flow bound further down.
        binding.plugAndChargeContainer.setOnClickListener {
            navigateSafely(
                ActiveDestinations.createCarDescription(source = CarOrigin.SUBSCRIPTION.value)
            )
        }
        bindVisibility(viewModel.observeIsPlugAndChargeIncluded(), binding.plugAndChargeContainer)
        bindVisibility(viewModel.observeIsPlugAndChargeToggleVisible(), binding.plugAndChargeHeaderView)
        bindEnabled(viewModel.observeIsPlugAndChargeToggleEnabled(), binding.plugAndChargeHeaderView)
        // The toggle's checked state always follows this flow, which is how a confirmed dialog
        // result shows up as "on".
        collectWithLifecycle(viewModel.observeIsPlugAndChargeChecked()) { binding.plugAndChargeHeaderView.isChecked = it }
        // "On" asks for the confirmation first (its result enables, and the checked flow then
        // follows the state); "off" disables at once.
        binding.plugAndChargeHeaderView.setOnClickListener {
            if (binding.plugAndChargeHeaderView.isChecked) {
                binding.plugAndChargeHeaderView.isChecked = false
                navigateSafely(ActiveDestinations.createEnablePlugAndChargeDialog())
            } else {
                viewModel.disablePlugAndCharge()
            }
        }
        bindVisibility(viewModel.observeIsPlugAndChargeAvailable(), binding.plugAndChargeDescriptionView)
        bindVisibility(viewModel.observeIsEnablePlugAndChargeVisible(), binding.plugAndChargeFooterView)
        // The footer opens the same confirmation dialog as switching the header toggle on.
        binding.plugAndChargeFooterView.setOnClickListener { navigateSafely(ActiveDestinations.createEnablePlugAndChargeDialog()) }
        bindVisibility(viewModel.observeIsVehicleIneligible(), binding.lockedInfoText)
        bindVisibility(viewModel.observeIsVinMissing(), binding.expandedInfoText)
        // One pending flag drives both the title and the text of the online info block.
        bindVisibility(viewModel.observeIsPlugAndChargePending(), binding.onlineInfoTitleView)
        bindVisibility(viewModel.observeIsPlugAndChargePending(), binding.onlineInfoText)
        bindVisibility(viewModel.observeIsVinHintVisible(), binding.plugAndChargeLink)
        bindVisibility(viewModel.observeIsPaymentMethodMissing(), binding.subscriptionNoteView)
        bindVisibility(viewModel.observeCanChangeTariff(), binding.tariffsView)

        // The method reference captures this binding's inlineNotificationView when
        // observeViewModel runs.
        collectWithLifecycle(viewModel.observeTariffDescription(), binding.inlineNotificationView::setText)

        // The emitted date is inserted as the format argument of active_subscription_date_format.
        collectWithLifecycle(viewModel.observeSubscriptionDate()) { date ->
            binding.subscriptionDateTextView.text = getString(R.string.active_subscription_date_format, date)
        }

        collectWithLifecycle(viewModel.observePlugAndChargeStatusText()) { text ->
            binding.plugAndChargeStatusTextView.text = text
        }

        collectWithLifecycle(viewModel.observePlugAndChargeVin()) { text ->
            binding.chargerIdView.text = text
        }
        bindVisibility(viewModel.observeIsPlugAndChargeEnabled(), binding.chargerIdView)
        bindEnabled(viewModel.observeIsPlugAndChargeToggleEnabled(), binding.plugAndChargeContainer)
        bindVisibility(viewModel.observeIsPlugAndChargeProgressVisible(), binding.plugAndChargeInfoView)

        // The colour resource is resolved once per emission and applied to the text and, through a
        // single-colour ColorStateList, to its compound drawables, so the icon always matches the
        // text colour.
        collectWithLifecycle(viewModel.observePlugAndChargeStatusColor()) {
            val color = ContextCompat.getColor(requireContext(), it)
            binding.plugAndChargeStatusTextView.setTextColor(color)
            TextViewCompat.setCompoundDrawableTintList(
                binding.plugAndChargeStatusTextView,
                ColorStateList.valueOf(color)
            )
        }

        collectWithLifecycle(viewModel.observePlugAndChargeAlpha()) {
            binding.plugAndChargeStatusTextView.alpha = it
        }

        // With an error, the options group is shown and both titles lose their top padding;
        // otherwise the group is hidden and the top padding becomes spacing_unit. For example, if
        // spacing_unit resolves to 16 px, hasError false gives a top padding of 16 and hasError
        // true gives 0. Left, right and bottom padding are kept as they are.
        collectWithLifecycle(viewModel.observeHasPlugAndChargeError()) { hasError ->
            val padding = if (hasError) 0 else resources.getDimensionPixelSize(
                R.dimen.spacing_unit
            )
            binding.plugAndChargeOptionsGroup.isVisible = hasError
            binding.myCarTitleTextView.setPadding(
                binding.myCarTitleTextView.paddingLeft,
                padding,
                binding.myCarTitleTextView.paddingRight,
                binding.myCarTitleTextView.paddingBottom
            )
            binding.plugAndChargeStatusTextView.setPadding(
                binding.plugAndChargeStatusTextView.paddingLeft,
                padding,
                binding.plugAndChargeStatusTextView.paddingRight,
                binding.plugAndChargeStatusTextView.paddingBottom
            )
        }

        // Each failure event opens the error dialog with an empty second argument and the SUPPORT
        // tag, then listens for the "html_tag_click" result; only a returned SUPPORT tag opens the
        // support deep link, and other tags are ignored.
        collectWithLifecycle(viewModel.plugAndChargeErrorEvents()) {
            navigateSafely(
                ActiveDestinations.createPlugAndChargeErrorDialog(
                    resources.getString(R.string.plug_and_charge_challenge_failed),
                    "",
                    resources.getString(com.lansanor.android.emsp.subscriptions.resources.R.string.common_load_support),
                    resources.getString(R.string.plug_and_charge_challenge_failed_description),
                    HtmlTextView.Tag.SUPPORT
                )
            )

            setFragmentResultListener("html_tag_click") { _, bundle ->
                if (bundle.getSerializable("html_tag") == HtmlTextView.Tag.SUPPORT) {
                    findNavController().navigate(requireContext().toDeepLinkRequest(R.string.deeplink_support))
                }
            }
        }

        // A successful card pairing event shows a long-duration banner and does not navigate.
        collectWithLifecycle(viewModel.addRfidCardEvents()) {
            showBanner(
                ElliBannerView.Content.create(
                    message = com.lansanor.android.emsp.subscriptions.resources.R.string.tariffs_toast_pairing_new_car_success,
                    duration = BannerDuration.LongDuration
                )
            )
        }

        // closeEvents leads to the home screen with the flag set to true, and enterVinEvents leads
        // to the settings screen with the flag set to false.
        collectWithLifecycle(viewModel.closeEvents()) {
            findNavController().navigateAndPop(ActiveDestinations.buildHomeScreen(), true)
        }

        collectWithLifecycle(viewModel.enterVinEvents()) {
            findNavController().navigateAndPop(ActiveDestinations.buildSettingsScreen(), false)
        }

        // Each terms-and-conditions event has two collectors, one showing an error dialog and one
        // showing a short toast.
        collectWithLifecycle(viewModel.termsAndConditionsEvents()) {
            showAlertDialog(
                getString(com.lansanor.android.emsp.subscriptions.resources.R.string.common_error_title),
                getString(com.lansanor.android.emsp.subscriptions.resources.R.string.common_changes_not_saved)
            )
        }

        collectWithLifecycle(viewModel.termsAndConditionsEvents()) {
            Toast.makeText(
                requireContext(),
                com.lansanor.android.emsp.subscriptions.resources.R.string.common_selection_not_saved,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * The view model is cleared on every resume, including on return from any screen this fragment
     * opened.
     */
    override fun onResume() {
        super.onResume()
        viewModel.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews runs first so the adapter, the layout manager and the static listeners are in
        // place before observeViewModel starts binding flows; both need the view binding, so they
        // belong in onViewCreated.
        setupViews(binding)
        observeViewModel(viewModel)
    }

    private fun setupViews(binding: FragmentActiveSubscriptionBinding) {
        binding.toolbar.setupWithNavController(findNavController())
        binding.toolbar.setNavigationIcon(R.drawable.ic_back)
        binding.toolbar.setupLegalMenu()
        // A PagerSnapHelper on a horizontal LinearLayoutManager makes the list settle on one
        // subscription after each swipe, like a pager.
        PagerSnapHelper().attachToRecyclerView(binding.subscriptionList)
        binding.subscriptionList.adapter = subscriptionAdapter
        binding.subscriptionList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // Two spacing decorations are stacked, one sized from spacing_unit and one from
        // spacing_half, both in pixels.
        binding.subscriptionList.addItemDecoration(SpaceItemDecoration(resources.getDimensionPixelSize(R.dimen.spacing_unit)))
        binding.subscriptionList.addItemDecoration(SpaceItemDecoration2(resources.getDimensionPixelSize(R.dimen.spacing_half)))
        // The card row's selection checkbox is hidden on this screen; tapping the row is wired in
        // observeViewModel to open the card's details.
        binding.cardInfo.cardSelectionCheckBox.isVisible = false

        binding.unsubscribeView.setOnClickListener {
            viewModel.unsubscribe()
        }
        binding.expiredSubscriptionsTextView.setOnClickListener {
            navigateSafely(ActiveDestinations.buildExpiredSubscriptionsScreen())
        }

        binding.optionsButton.setOnClickListener {
            navigateSafely(ActiveDestinations.buildOptionsScreen())
        }
        binding.plugAndChargeLink.setText(com.lansanor.android.emsp.subscriptions.resources.R.string.plug_and_charge_how_does_it_work)
        // The plug-and-charge container is hidden before car pairing opens with the SUBSCRIPTION
        // origin.
        binding.plugAndChargeLink.setOnClickListener {
            binding.plugAndChargeContainer.isVisible = false
            navigateSafely(ActiveDestinations.createPairCar(source = CarOrigin.SUBSCRIPTION.value))
        }

        // A new PopupMenu anchored at the END of the overflow view is built on each tap; any item
        // calls viewModel.onResume and returns true to mark the click as handled.
        binding.overflowView.setOnClickListener { view ->
            val popupMenu = PopupMenu(requireContext(), view, Gravity.END)
            popupMenu.inflate(R.menu.active_subscription_menu)
            popupMenu.setOnMenuItemClickListener {
                viewModel.onResume()
                true
            }
            popupMenu.show()
        }

        // Tapping the VIN text asks the view model to reload its data.
        binding.chargerIdView.setOnClickListener {
            viewModel.refreshData()
        }

        binding.tariffsView.setOnClickListener {
            // The coroutine uses the view lifecycle's scope, so it is cancelled if the view is
            // destroyed before fetchToken returns; navigation to tariff selection happens only
            // once the token is available.
            viewLifecycleOwner.lifecycleScope.launch {
                val token = viewModel.fetchToken()
                navigateSafely(
                    ActiveDestinations.createTariffSelection(
                        tariffDownloadStrategy = TariffsDownloadStrategy.FollowupStrategy(token)
                    )
                )
            }
        }

        // The bundle is ignored; any result under this key calls viewModel.onPause.
        setFragmentResultListener("enable_plug_and_charge") { _, _ ->
            viewModel.onPause()
        }

        // Both info texts get the same header HTML and link handler; only
        // HOW_DOES_PLUG_AND_CHARGE_WORK reacts, opening a non-cancelable info dialog. That dialog
        // has an empty second argument and a body made of two strings joined by a blank line.
        listOf(
            binding.lockedInfoText,
            binding.expandedInfoText
        ).forEach { htmlTextView ->
            htmlTextView.setHtml(R.string.common_plug_and_charge_header)
            htmlTextView.setOnLinkClickListener { tag ->
                when (tag) {
                    HtmlTextView.Tag.HOW_DOES_PLUG_AND_CHARGE_WORK -> {
                        navigateSafely(
                            ActiveDestinations.createHowDoesPlugAndChargeWork(
                                getString(com.lansanor.android.emsp.subscriptions.resources.R.string.api_000000__infobox),
                                "",
                                getString(com.lansanor.android.emsp.subscriptions.resources.R.string.common_load_support),
                                getString(R.string.plug_and_charge_what_is_plug_and_charge_description) +
                                        "\n\n" +
                                        getString(com.lansanor.android.emsp.subscriptions.resources.R.string.common_plug_and_charge_body),
                                cancelable = false
                            )
                        )
                    }
                    else -> {
                        //do nothing
                    }
                }
            }
        }

        binding.onlineInfoText.setHtml(R.string.plug_and_charge_current_limit_reached_extended_content)
        // In the current-limit text, only the SUPPORT link acts, opening the support deep link.
        binding.onlineInfoText.setOnLinkClickListener { tag ->
            when (tag) {
                HtmlTextView.Tag.SUPPORT ->
                    findNavController().navigate(requireContext().toDeepLinkRequest(R.string.deeplink_support))

                else -> {
                    //do nothing
                }
            }
        }

        // lockedInfoText is given the same header HTML and link handling once more after the loop
        // above.
        binding.lockedInfoText.setHtml(R.string.common_plug_and_charge_header)
        binding.lockedInfoText.setOnLinkClickListener { tag ->
            when (tag) {
                HtmlTextView.Tag.HOW_DOES_PLUG_AND_CHARGE_WORK -> {
                    navigateSafely(
                        ActiveDestinations.createHowDoesPlugAndChargeWork(
                            getString(com.lansanor.android.emsp.subscriptions.resources.R.string.api_000000__infobox),
                            "",
                            getString(com.lansanor.android.emsp.subscriptions.resources.R.string.common_load_support),
                            getString(R.string.plug_and_charge_what_is_plug_and_charge_description) +
                                    "\n\n" +
                                    getString(com.lansanor.android.emsp.subscriptions.resources.R.string.common_plug_and_charge_body),
                            cancelable = false
                        )
                    )
                }
                else -> {
                    //do nothing
                }
            }
        }
    }
}
