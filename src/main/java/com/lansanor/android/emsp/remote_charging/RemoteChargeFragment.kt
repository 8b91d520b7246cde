/*
 * Drives the remote charging screen by binding a layout of containers, buttons and a stats list,
 * then keeping it in step with two view models. The activity-scoped RemoteChargeViewModel pushes
 * charging state, errors, stats and loading flags, which updateUI and the collectors in
 * observeChargingFlows turn into visibility changes. The fragment-scoped ConnectorViewModel feeds
 * address, operator phone and connector prices through renderPrices and the Compose connector
 * picker. Pressing start runs an access check whose outcome either starts charging or opens a
 * dialog, and some of those dialogs start charging from their positive button. Dialog answers and
 * the back press come back as fragment results.
 */
package com.lansanor.android.emsp.remote_charging

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import androidx.activity.addCallback
import androidx.annotation.StringRes
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import unnamed.setFragmentResultListener
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.lansanor.android.emsp.R
import com.lansanor.android.emsp.common.databinding.FragmentRemoteChargeBinding
import com.lansanor.android.emsp.map.MapDirections
import com.lansanor.android.emsp.remote_charging.RemoteChargeViewModel.UiError
import com.lansanor.android.emsp.station_details.OperatorPhoneNumberView
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import com.lansanor.charging.dialog.AlertCustomDialog
import com.lansanor.charging.dialog.ConfirmOrCancelDialog
import com.lansanor.charging.dialog.DialogStyle
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.AlertCustomDialogArgs
import unnamed.AppTheme
import unnamed.BaseChargerFragment
import unnamed.ConnectorSelectionScreen
import unnamed.ConnectorState
import unnamed.ConnectorState.Loaded.Connectors.Item
import unnamed.ConnectorViewModel
import unnamed.EvseId
import com.lansanor.android.emsp.common.databinding.IncludedToolbarBinding
import unnamed.LocationId
import unnamed.Logger
import unnamed.PriceDetails
import unnamed.RemoteChargeFragmentArgs
import unnamed.RemoteChargeStatsAdapter
import unnamed.RemoteChargingAccess
import unnamed.addDividerDecoration
import unnamed.bindVisibility
import unnamed.buildDeepLink
import unnamed.collectWith
import unnamed.hideLoading
import unnamed.launchIntent
import unnamed.launchOnDestroy
import unnamed.launchOnPause
import unnamed.navigateAndPop
import unnamed.openUrl
import unnamed.safeNavigate
import unnamed.setupOptionalResult
import unnamed.showLoading
import unnamed.viewBinding
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.staggeredgrid.items

@Suppress("TooManyFunctions", "TooLongFunction")
class RemoteChargeFragment :
    BaseChargerFragment(R.layout.fragment_remote_charge) {

    private val binding by viewBinding(FragmentRemoteChargeBinding::bind)

    private val args: RemoteChargeFragmentArgs by navArgs()

    /**
     * Scoped to the activity, so its charging state outlives this fragment. onDetach resets it so
     * the next visit starts from a clean state.
     */
    private val remoteChargeViewModel: RemoteChargeViewModel by activityViewModel()

    /**
     * Created with the fragment rather than with its view, so bindViews reattaches the same
     * adapter each time, and the stats flow fills it through submitList.
     */
    private val adapter = RemoteChargeStatsAdapter()

    /**
     * Scoped to this fragment and built from the location and EVSE ids in the navigation
     * arguments, so the arguments must be readable when it is first touched in onViewCreated.
     */
    private val priceViewModel: ConnectorViewModel by viewModel { parametersOf(args.locationId, args.evseId) }

    /**
     * Lazy because building the args calls getString, which needs an attached fragment. The first
     * no-active-subscription dialog builds it, and later dialogs reuse the same strings.
     */
    private val tariffsDialogData: AlertCustomDialogArgs by lazy { createTariffsDialogParams() }

    /**
     * Same lazy pattern for the subscription-not-supported dialog, whose description joins two
     * strings with a blank line between them.
     */
    private val chargerWarningDialogData: AlertCustomDialogArgs by lazy { createChargerWarningDialogParams() }

    override fun onDetach() {
        super.onDetach()

        // Clears the shared activity-scoped state, which would otherwise still hold this session's
        // state the next time the screen opens.
        remoteChargeViewModel.reset()
    }

    /**
     * Order matters here. Listeners are attached first, then both view models get collectors, and
     * only then does loadData run, so whatever loading emits finds bound views and active
     * collectors.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.bindViews()

        priceViewModel.renderPrices()

        remoteChargeViewModel.observeChargingFlows()

        // updateLoginState is called only for a logged-in caller and is skipped otherwise.
        if (args.isLoggedIn) {
            remoteChargeViewModel.updateLoginState()
        }

        remoteChargeViewModel.loadData()

        // Tell the caller that the remote charge screen was dismissed before leaving it
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(viewLifecycleOwner) {
                setFragmentResult("remote_charge_dismiss", Bundle.EMPTY)
                // This callback takes over back handling for the view lifecycle, so the pop has to
                // happen here explicitly after the dismiss result is sent.
                findNavController().popBackStack()
            }

        // A returned EVSE id starts charging for that EVSE directly, without the access check that
        // the picker's start action runs.
        setupOptionalResult { evseId ->
            remoteChargeViewModel.startChargingForEvse(evseId)
        }

        launchOnDestroy {
            priceViewModel.refresh()
        }

        launchOnPause {
            findNavController().navigate(requireContext().buildDeepLink(R.string.remote_charge_help))
        }
    }

    /**
     * Wires each control to a view-model call. The visible effect of stop, retry or a new session
     * arrives later through the collected flows rather than from these listeners.
     */
    fun FragmentRemoteChargeBinding.bindViews() {
        statsRecyclerView.run {
            adapter = this@RemoteChargeFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
            // Spaces the stats rows with a divider sized by the shared spacing dimension.
            addDividerDecoration(
                resources.getDimensionPixelSize(
                    R.dimen.spacing
                )
            )
        }

        startNewSessionButton.setOnClickListener {
            // Refreshes the session and the connector prices together, so a restarted session also
            // reloads prices.
            remoteChargeViewModel.refreshSession()
            priceViewModel.refresh()
        }

        secondaryButton.setOnClickListener {
            // Dispatches through the activity, so the callback registered in onViewCreated runs:
            // it sends remote_charge_dismiss and then pops.
            requireActivity().onBackPressed()
        }

        legalText.setHtml(R.string.remote_charge_legal)
        // Only the UX survey tag opens a link. Any other tag is logged with a fresh Throwable so
        // the log carries a stack trace. The support tag arrives separately through the
        // html_tag_click result.
        legalText.setOnLinkClickListener { tag ->
            if (tag == HtmlTextView.Tag.UX_SURVEY) {
                val survey = getString(R.string.remote_charge_survey)
                openUrl(survey)
            } else {
                Logger.error(this, "Unknown link detected: $tag", Throwable())
            }
        }

        tertiaryButton.setOnClickListener {
            remoteChargeViewModel.retry()
        }

        stopCharging.setOnClickListener {
            showStopChargingConfirmation()
        }

        asteriskTextView.text = getAsteriskLabel()

        // The initialising animation loops until its container is hidden by the next state change.
        initialisingAnimationView.repeatCount = Animation.INFINITE

        includedToolbar.run {
            back.setOnClickListener {
                // The toolbar's back arrow toggles the price details instead of navigating.
                onPriceDetailsToggle(this)
            }
        }

        operatorPhoneNumberView.onHelpAndSupportClick = {
            findNavController().navigate(requireContext().buildDeepLink(R.string.remote_charge_help))
        }
        // ACTION_DIAL only prefills the number in a dialer and does not place the call.
        // launchIntent also receives a dialer package name.
        operatorPhoneNumberView.onPhoneNumberClick = { phoneNumber ->
            launchIntent(
                Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")),
                "com.google.android.dialer"
            )
        }

        // Positive answer of the stop charging confirmation dialog
        setFragmentResultListener("positive_click_event") { _, bundle ->
            when (bundle.getString("ConfirmOrCancelDialog")) {
                "stop_remote_charging" -> remoteChargeViewModel.stopCharging()

                else -> Unit
            }
        }

        // Only the SUPPORT tag opens the help deep link. Other tags sent under this key are
        // ignored.
        setFragmentResultListener("html_tag_click") { _, bundle ->
            if (bundle.getSerializable("html_tag") == HtmlTextView.Tag.SUPPORT) {
                findNavController().navigate(requireContext().buildDeepLink(R.string.remote_charge_help))
            }
        }
    }

    /**
     * Registers every collector on the charging view model.
     */
    private fun RemoteChargeViewModel.observeChargingFlows() {
        collectWith(chargingState, this@RemoteChargeFragment::updateUI)

        collectWith(errors) { error ->
            binding.loading.isVisible = false
            // On any error, the page loader is hidden and the stop button's spinner is cleared
            // before the error is handled, so a failed stop request does not leave the button
            // spinning.
            binding.stopCharging.hideLoading(R.string.remote_charge_stop_button)
            handleChargingError(error)
        }

        collectWith(showChargingHistory) {
            safeNavigate(RemoteChargeFragmentDirections.actionToChargingHistory())
        }

        collectWith(showStationDetails) {
            safeNavigate(RemoteChargeFragmentDirections.actionToStationDetails(args.evseId ?: ""))
        }

        // The asterisk note and both price texts follow boolean flows rather than the charging
        // state, so hideAllSections never changes them.
        bindVisibility(asteriskVisible, binding.asteriskTextView)

        collectWith(stats) { items ->
            adapter.submitList(items)
        }

        // hideLoading puts the stop label back once the spinner is removed.
        collectWith(stopLoading) { isLoading ->
            if (isLoading) {
                binding.stopCharging.showLoading()
            } else {
                binding.stopCharging.hideLoading(R.string.remote_charge_stop_button)
            }
        }

        bindVisibility(priceInfoVisible, binding.priceInfoTextView)
        bindVisibility(priceInfoVisible, binding.priceDisclaimerTextView)
    }

    /**
     * The current visibility of the prices compose view decides the direction, then that view and
     * three related views flip together. Example: prices visible means all four become GONE. The
     * arrow turns 180 degrees per tap and stays disabled while animating, so a quick double tap
     * cannot start overlapping rotations.
     */
    private fun onPriceDetailsToggle(binding: IncludedToolbarBinding) {
        binding.back.animate()
            .rotationBy(180f)
            .withStartAction {
                binding.back.isEnabled = false
            }
            .withEndAction {
                binding.back.isEnabled = true
            }
        val isPriceDetailsVisible = binding.pricesComposeView.visibility == View.VISIBLE
        binding.pricesComposeView.visibility =
            if (isPriceDetailsVisible) View.GONE else View.VISIBLE
        binding.divider.visibility = if (isPriceDetailsVisible) View.GONE else View.VISIBLE
        binding.finePrintTextView.visibility = if (isPriceDetailsVisible) View.GONE else View.VISIBLE
        binding.disclaimerFinePrintTextView.visibility =
            if (isPriceDetailsVisible) View.GONE else View.VISIBLE
    }

    /**
     * Every state first passes through hideAllSections, so each show method only turns on what it
     * needs and does not inherit visibility left by the previous state.
     */
    private fun updateUI(chargingStatus: RemoteChargingState) {
        hideAllSections()
        when (chargingStatus) {
            is RemoteChargingState.Starting -> showBeforeChargingState()

            is RemoteChargingState.Active -> showInitialisingState()

            is RemoteChargingState.Finished -> showChargingStartedState()

            is RemoteChargingState.Idle -> showChargingState()

            is RemoteChargingState.Stopping -> showChargingFinishedState()

            is RemoteChargingState.Failed -> showProgress()
        }
    }

    private fun hideAllSections() {
        binding.progressView.isVisible = false
        binding.loading.isVisible = false
        binding.beforeChargingContainer.isVisible = false
        binding.initialisingChargingContainer.isVisible = false
        binding.chargingContainer.isVisible = false
        binding.startNewSessionButton.isVisible = false
        binding.startChargingButton.isVisible = false
        binding.stopCharging.isVisible = false
        // Also restores the stop label, so a spinner from an earlier stop request disappears on
        // the next state.
        binding.stopCharging.hideLoading(R.string.remote_charge_stop_button)
    }

    /**
     * Failed and Loading both show the page loader. Only Loaded hides it and fills in the address,
     * the operator phone and the selected connector's prices.
     */
    private fun ConnectorViewModel.renderPrices() {
        collectWith(state) { state ->
            when (state) {
                is ConnectorState.Loaded -> {
                    binding.loading.isVisible = false
                    binding.titleTextView.text = state.address.street
                    binding.addressTextView.text = state.address.city
                    binding.operatorPhoneNumberDivider.isVisible = true
                    binding.operatorPhoneNumberView.isVisible = true
                    // A number made only of spaces counts as blank, so the view shows Unavailable.
                    binding.operatorPhoneNumberView.operatorPhoneNumber = (
                        if (!state.operatorPhoneNumber.isNullOrBlank()) {
                            // The non-null assertion holds because this branch only runs when
                            // isNullOrBlank is false.
                            OperatorPhoneNumberView.OperatorPhoneNumberState.Available(state.operatorPhoneNumber!!)
                        } else {
                            OperatorPhoneNumberView.OperatorPhoneNumberState.Unavailable
                        }
                    )

                    val connectors = state.connectors
                    // The price section stays unchanged when no connector is selected or when the
                    // selected id matches none of the items.
                    connectors.selectedConnectorId?.let { selectedId ->
                        connectors.items.firstOrNull { it.id == selectedId }?.let { item ->
                            binding.setPriceDetailsSection(item)
                        }
                    }
                }

                ConnectorState.Failed -> binding.loading.isVisible = true

                ConnectorState.Loading -> binding.loading.isVisible = true
            }
        }
    }

    /**
     * Hosts the connector picker in Compose and disposes the composition with the view tree's
     * lifecycle. showBeforeChargingState calls it, so each Starting state sets the content again.
     */
    private fun ConnectorViewModel.bind() {
        val composeView = binding.connectorsComposeView
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            // Starts as Loading until the flow emits, and collection pauses while the lifecycle is
            // below STARTED.
            val state by this@bind.state.collectAsStateWithLifecycle(initialValue = ConnectorState.Loading)

            // Evse of the selected connector, if any
            val selectedEvseId = (state as? ConnectorState.Loaded)?.connectors?.let { connectors ->
                connectors.items.firstOrNull { it.id == connectors.selectedConnectorId }
            }?.let { EvseId(it.evseId) }
            // Recomputed on each recomposition, so the start button is enabled only while a loaded
            // state has an item whose id equals selectedConnectorId.
            binding.startChargingButton.isEnabled = selectedEvseId != null

            AppTheme {
                ConnectorSelectionScreen(
                    state,
                    { showNavigationToastError(R.string.remote_charge_info) },
                    { selection -> this@bind.connectConnector(selection.value) },
                    { this@bind.refresh() },
                    {
                        // Pops both this screen and station details inclusively before opening
                        // station search, so back from search does not return to either of them.
                        findNavController().popBackStack(R.id.remote_charge_fragment, true)
                        findNavController().popBackStack(R.id.station_details_fragment, true)
                        findNavController().navigate(RemoteChargeFragmentDirections.actionToStationSearch())
                    },
                    {
                        // The access check suspends, so it runs in lifecycleScope using the
                        // selectedEvseId captured by the composition that built this lambda.
                        if (selectedEvseId != null) {
                            lifecycleScope.launch {
                                when (
                                    val access = remoteChargeViewModel.checkRemoteChargingAccess(
                                        LocationId(args.locationId),
                                        selectedEvseId
                                    )
                                ) {
                                    RemoteChargingAccess.UserNotLoggedIn ->
                                        showNavigationToastError(R.string.remote_charge_login_required)

                                    RemoteChargingAccess.SubscriptionNotSupported -> showSubscriptionNotSupportedDialog()

                                    RemoteChargingAccess.NoActiveSubscription -> showNoActiveSubscriptionDialog()

                                    RemoteChargingAccess.NoAppAccessMode -> showNoAppAccessModeDialog(selectedEvseId)

                                    RemoteChargingAccess.AccessModeUnknown -> showAccessModeUnknownDialog(selectedEvseId)

                                    RemoteChargingAccess.OutletNotAvailable -> showOutletNotAvailableDialog(selectedEvseId)

                                    RemoteChargingAccess.TermsNotAccepted -> showTermsNotAcceptedDialog()

                                    // Only StartCharging starts immediately. NoAppAccessMode,
                                    // AccessModeUnknown and OutletNotAvailable start charging only
                                    // from their dialog's positive button, and any unlisted result
                                    // is logged.
                                    RemoteChargingAccess.StartCharging -> remoteChargeViewModel.startCharging(selectedEvseId)

                                    else -> Logger.error(this, "Unhandled state '$access'", Throwable())
                                }
                            }
                        }
                    },
                )
            }
        }
    }

    private fun FragmentRemoteChargeBinding.setPriceDetailsSection(connectorItem: Item) {
        // Only a loaded price fills the price section; Loading, Error and Unavailable leave it as
        // it was.
        when (connectorItem.price) {
            is Item.PriceState.Loaded -> {
                val priceDetails = includedToolbar
                priceDetails.connectorTitle.text = connectorItem.evseId
                priceDetails.connectorIcon.setImageResource(connectorItem.iconRes)
                val pricesView = priceDetails.pricesComposeView
                pricesView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                // setContent replaces any earlier composition, so each Loaded emission for the
                // selected connector redraws the details.
                pricesView.setContent {
                    AppTheme {
                        PriceDetails(connectorItem.price)
                    }
                }
                pricesSectionDivider.isVisible = true
                pricesTitleTextView.isVisible = true
                // Showing the toolbar root reveals the price header, but the prices compose view
                // keeps whatever visibility onPriceDetailsToggle last gave it.
                includedToolbar.root.isVisible = true
            }

            Item.PriceState.Loading, Item.PriceState.Error,
            is Item.PriceState.Unavailable -> Unit
        }
    }

    /**
     * The requestKey stop_remote_charging is the value the positive_click_event listener in
     * bindViews checks, which is how confirming this dialog reaches stopCharging.
     */
    private fun showStopChargingConfirmation() {
        val title = getString(R.string.remote_charge_stop_title)
        val remoteChargeStopDescription = getString(R.string.remote_charge_stop_description)
        val remoteChargeStopConfirm = getString(R.string.remote_charge_stop_confirm)
        val remoteChargeStopAction = getString(R.string.remote_charge_stop_cancel)

        safeNavigate(
            RemoteChargeFragmentDirections.actionToConfirmOrCancelDialog(
                title,
                remoteChargeStopConfirm,
                remoteChargeStopAction,
                remoteChargeStopDescription,
                dialogStyle = DialogStyle.Secondary,
                requestKey = "stop_remote_charging",
            )
        )
    }

    /**
     * Prefixes the resource text with a literal asterisk, so a text of "Estimated" becomes
     * "*Estimated".
     */
    private fun getAsteriskLabel(): String = "*" + getString(R.string.remote_charge_asterisk)

    /**
     * Also the base of showChargingStartedState, which calls this and then shows the session texts
     * and stop button again.
     */
    private fun showInitialisingState() {
        binding.initialisingChargingContainer.visibility = View.VISIBLE

        binding.yourSessionTextView.visibility = View.GONE
        binding.yourSessionDescTextView.visibility = View.GONE
        binding.stopCharging.visibility = View.GONE
    }

    /**
     * Hides the buttons container and mounts the connector picker, whose start action runs the
     * access check.
     */
    private fun showBeforeChargingState() {
        binding.beforeChargingContainer.visibility = View.VISIBLE
        binding.buttons.visibility = View.GONE

        priceViewModel.bind()
    }

    /**
     * Ends by calling startStarted, so that call repeats every time updateUI receives this state.
     */
    private fun showChargingState() {
        binding.chargingContainer.isVisible = true

        binding.stopCharging.isVisible = true
        binding.loadingAnimationView.isVisible = true

        binding.loadingFinishedView.isVisible = false
        binding.unplugTextView.isVisible = false
        binding.statsRecyclerView.isVisible = true
        binding.statusText.text = getString(R.string.remote_charge_status_charging)
        binding.startNewSessionButton.isVisible = false

        // Loops the charging animation until the finished state hides it.
        binding.loadingAnimationView.repeatCount = Animation.INFINITE

        remoteChargeViewModel.startStarted()
    }

    private fun showProgress() {
        binding.progressView.isVisible = true
    }

    private fun showChargingStartedState() {
        showInitialisingState()
        binding.yourSessionTextView.isVisible = true
        binding.yourSessionDescTextView.isVisible = true
        binding.stopCharging.isVisible = true
    }

    /**
     * Calls stopStarted before changing any views. The finished layout reuses the charging
     * container, swaps the animation for the finished view and the unplug hint, and offers a new
     * session.
     */
    private fun showChargingFinishedState() {
        remoteChargeViewModel.stopStarted()
        binding.chargingContainer.isVisible = true
        binding.stopCharging.isVisible = false
        binding.loadingAnimationView.isVisible = false

        binding.loadingFinishedView.isVisible = true
        binding.unplugTextView.isVisible = true

        binding.statsRecyclerView.isVisible = true
        binding.startNewSessionButton.isVisible = true
        binding.statusText.text = getString(R.string.remote_charge_status_finished)
    }

    /**
     * Dismissed leaves for the map through navigateAndPop. A Message resolves its text against the
     * context and shows it in an alert built from the error title and close strings.
     */
    private fun handleChargingError(error: UiError) {
        when (error) {
            UiError.Dismissed -> {
                findNavController().navigateAndPop(RemoteChargeFragmentDirections.actionToMap(), true)
            }

            is UiError.Message -> {
                val title = resources.getString(R.string.remote_charge_error_title)
                val message = error.text.resolve(requireContext())
                val description = resources.getString(R.string.remote_charge_close)

                safeNavigate(MapDirections.actionToAlertDialog(title, message, description, "", ""))
            }
        }
    }

    // region - helpers

    private fun showNoActiveSubscriptionDialog() {
        // Shown in the child fragment manager. Its positive button navigates to the tariffs
        // action.
        AlertCustomDialog.newInstance(tariffsDialogData).apply {
            show(this@RemoteChargeFragment.childFragmentManager, "DIALOG_TARIFFS")
            setPositiveCallback {
                findNavController().navigate(R.id.action_tariffs)
            }
        }
    }

    private fun createTariffsDialogParams(): AlertCustomDialogArgs =
        AlertCustomDialogArgs(
            title = getString(R.string.remote_charge_title),
            description = getString(R.string.remote_charge_description),
            fullWidthButton = getString(R.string.remote_charge_button),
            showCloseButton = false,
            simpleOkDialog = true,
        )

    private fun showSubscriptionNotSupportedDialog() {
        AlertCustomDialog.newInstance(chargerWarningDialogData).apply {
            // Reuses the DIALOG_TARIFFS tag. The positive callback is empty, so pressing the
            // button triggers no action from this fragment.
            show(this@RemoteChargeFragment.childFragmentManager, "DIALOG_TARIFFS")
            setPositiveCallback {
                // no-op
            }
        }
    }

    private fun createChargerWarningDialogParams(): AlertCustomDialogArgs {
        val title = getString(R.string.remote_charge_title)
        val description =
            getString(R.string.remote_charge_description) + "\n\n" + getString(R.string.remote_charge_warning)
        val ok = getString(R.string.remote_charge_ok)

        // Unlike the tariffs dialog, simpleOkDialog is false here while the single full-width OK
        // button is kept.
        return AlertCustomDialogArgs(
            title = title,
            description = description,
            fullWidthButton = ok,
            showCloseButton = false,
            simpleOkDialog = false,
        )
    }

    private fun showTermsNotAcceptedDialog() {
        // Re-enables the start button before opening the terms screen.
        binding.startChargingButton.isEnabled = true
        safeNavigate(RemoteChargeFragmentDirections.actionToTermsAndConditions())
    }

    /**
     * Shown in the parent fragment manager, unlike the tariff dialogs. Confirming starts charging
     * for the EVSE captured when the access check ran.
     */
    private fun showNoAppAccessModeDialog(evseId: EvseId) {
        ConfirmOrCancelDialog.newInstance(
            this,
            0,
            ConfirmOrCancelDialog.DialogUIState(
                title = getString(R.string.remote_charge_dialog_title),
                positiveButtonFreeText = getString(R.string.remote_charge_confirm),
                negativeButtonFreeText = getString(R.string.remote_charge_cancel),
                message = getString(R.string.remote_charge_no_app_access),
            )
        )
            .apply {
                setPositiveCallback {
                    remoteChargeViewModel.startCharging(evseId)
                }
                show(this@RemoteChargeFragment.parentFragmentManager, "ConfirmOrCancelDialog")
            }
    }

    /**
     * Same confirm-then-start flow as showNoAppAccessModeDialog, with the unknown-access-mode
     * message.
     */
    private fun showAccessModeUnknownDialog(evseId: EvseId) {
        ConfirmOrCancelDialog.newInstance(
            this,
            0,
            ConfirmOrCancelDialog.DialogUIState(
                title = getString(R.string.remote_charge_dialog_title),
                positiveButtonFreeText = getString(R.string.remote_charge_confirm),
                negativeButtonFreeText = getString(R.string.remote_charge_cancel),
                message = getString(R.string.remote_charge_access_mode_unknown),
            )
        )
            .apply {
                setPositiveCallback {
                    remoteChargeViewModel.startCharging(evseId)
                }
                show(this@RemoteChargeFragment.parentFragmentManager, "ConfirmOrCancelDialog")
            }
    }

    /**
     * Shows a warning-icon alert, and its full-width confirm button still starts charging for the
     * given EVSE.
     */
    private fun showOutletNotAvailableDialog(evseId: EvseId) {
        AlertCustomDialog.newInstance(
            AlertCustomDialogArgs(
                title = getString(R.string.remote_charge_outlet_title),
                description = getString(R.string.remote_charge_outlet_description),
                fullWidthButton = getString(R.string.remote_charge_confirm),
                simpleOkDialog = true,
                centerIcon = R.drawable.ic_warning
            )
        ).apply {
            setPositiveCallback {
                remoteChargeViewModel.startCharging(evseId)
            }

            show(this@RemoteChargeFragment.parentFragmentManager, "MSP_CHARGER_WARNING")
        }
    }

    /**
     * Resolves the string resource and shows it in the info dialog destination through navigation.
     */
    private fun showNavigationToastError(@StringRes message: Int) {
        val msg = resources.getString(message)
        findNavController().navigate(RemoteChargeFragmentDirections.actionToInfoDialog(msg))
    }

    companion object
}
