/*
 * Runs the settings screen for one charger, whose id comes from the navigation arguments and
 * selects the view model. The view model's flows fill two lists: setting cards and charger
 * actions. They also drive banners, retry and reset dialogs, and the offline and unpair screens.
 * Card taps open sub-screens for the same charger. Action taps open an unpair confirmation, a
 * reboot confirmation or the offline screen. Answers from the reboot confirmation and the retry
 * screen come back through fragment result listeners, and both lead to viewModel.reboot().
 */
package com.lansanor.android.emsp.charge_at_home.my_chargers.settings2

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import com.lansanor.android.emsp.charge_at_home.R
import com.lansanor.android.emsp.charge_at_home.databinding.FragmentChargerSettingsNewBinding
import com.lansanor.android.emsp.charge_at_home.databinding.LayoutChargeAtHomeLoadingAnimationBinding
import com.lansanor.android.emsp.view.notification.banner.ElliBannerView
import com.lansanor.android.emsp.view.notification.banner.showBanner
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import com.lansanor.charging.dialog.ConfirmOrCancelDialog
import com.lansanor.charging.dialog.DialogStyle
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.BaseChargerFragment
import unnamed.ChargerSettingsArgs
import unnamed.bindProgress
import unnamed.collectWhenStarted
import unnamed.hideKeyboard
import unnamed.navigateDirections
import unnamed.navigateTo
import unnamed.observeAndBindVisibility
import unnamed.setupToolbarMenu
import unnamed.viewBinding

/**
 * Inflates the settings layout through the base charger fragment; the bindings below are read from
 * that inflated view, so they are only usable while the view exists.
 */
class ChargerSettingsFragment :  BaseChargerFragment(R.layout.fragment_charger_settings_new) {
    private val args by navArgs<ChargerSettingsArgs>()

    /**
     * The charger id is passed as a Koin parameter, so the view model is built for that one
     * charger and the navigation arguments must already be present on first access.
     */
    private val viewModel: SettingsViewModel by viewModel { parametersOf(args.chargerId) }

    private val binding by viewBinding(FragmentChargerSettingsNewBinding::bind)

    private val loadingAnimationBinding by viewBinding(LayoutChargeAtHomeLoadingAnimationBinding::bind)

    /**
     * Both adapters are created with the fragment rather than with the view, and hold callbacks
     * into this fragment; setupViews attaches them to their lists each time a view is created.
     */
    private val chargerAdapter = SettingsItemAdapter(::onCardSettingClicked)

    private val actionAdapter = ChargerActionAdapter(::onActionClicked)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are set up before observing, so the adapters are attached before the first items
        // are delivered.
        setupViews(binding)
        observeViewModel(viewModel)
        // Result listeners are registered with the view, so replies sent by the reboot
        // confirmation and retry screens reach this fragment after they close.
        handleReloadDialogResult()
        handleRetryDialogResult()
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.unpair()
            }
        }
    }

    private fun setupViews(binding: FragmentChargerSettingsNewBinding) {
        with(binding) {
            toolbar.apply {
                // Binds toolbar navigation to the nav controller first, then replaces the icon
                // with a cross and adds the menu.
                setupWithNavController(findNavController())
                setNavigationIcon(R.drawable.ic_cross)
                setupToolbarMenu()
            }
            devicesList.adapter = chargerAdapter
            actions.adapter = actionAdapter
        }
    }

    private fun observeViewModel(viewModel: SettingsViewModel) {
        observeAndBindVisibility(viewModel.offlineFlow(), binding.emptyView)
        bindProgress(viewModel.offlineFlow(), loadingAnimationBinding.loadingProgressBar)
        collectWhenStarted(viewModel.itemsFlow()) { chargerAdapter.setItems(it) }
        collectWhenStarted(viewModel.actionsFlow()) { actionAdapter.setItems(it) }
        collectWhenStarted(viewModel.busyFlow()) {
            binding.chargerOfflineInfoTextView.visibility = if (it) View.VISIBLE else View.GONE
        }
        // Success shows a banner naming the charger; Failure opens the retry screen with that same
        // name, and its answer returns through handleRetryDialogResult.
        collectWhenStarted(viewModel.resultFlow()) { result ->
            when (result) {
                is SettingsViewModel.Result.Success -> showBanner(
                    ElliBannerView.Content.create(
                        R.string.settings_result_banner_message,
                        result.chargerName,
                    )
                )
                is SettingsViewModel.Result.Failure -> openRetryDialog(result.chargerName)
            }
        }
        // On success the reboot banner is shown before this screen is popped, so the user sees the
        // confirmation after leaving settings.
        collectWhenStarted(viewModel.outcomeFlow()) {
            when (it) {
                SettingsViewModel.Outcome.Success -> {
                    openRebootBanner()
                    findNavController().popBackStack()
                }
                SettingsViewModel.Outcome.Failure -> openResetDialog()
            }
        }
        // A null value means there is nothing to report and is ignored; generic failures go to the
        // unpair confirmation screen and offline failures to the offline screen.
        collectWhenStarted(viewModel.failureFlow()) {
            when (it) {
                SettingsViewModel.FailureType.GenericFailure -> unpairDevice()
                SettingsViewModel.FailureType.OfflineFailure -> openOfflineDialog()
                null -> Unit
            }
        }
    }

    /**
     * Each settings target opens its own screen with this charger's id, so every sub-screen works
     * on the same charger.
     */
    private fun onCardSettingClicked(it: SettingsItemAdapter.SettingsItem.SettingsTarget) {
        return when(it) {
            SettingsItemAdapter.SettingsItem.SettingsTarget.AuthMode ->
                navigateTo(ChargerSettingsFragmentDirections.actionToAuthCategory(args.chargerId))
            SettingsItemAdapter.SettingsItem.SettingsTarget.ChargerDetails ->
                navigateTo(ChargerSettingsFragmentDirections.actionToChargerDetails(args.chargerId))
            SettingsItemAdapter.SettingsItem.SettingsTarget.FirmwareSettings ->
                navigateTo(ChargerSettingsFragmentDirections.actionToFirmwareSettings(args.chargerId))
            SettingsItemAdapter.SettingsItem.SettingsTarget.Cards ->
                navigateTo(ChargerSettingsFragmentDirections.actionToCards(args.chargerId))
        }
    }

    /**
     * Unpair always asks for confirmation first. Reboot depends on availability: Available opens
     * the reboot confirmation, Unavailable shows the offline screen, and InProgress ignores the
     * tap so a running reboot is not requested again.
     */
    private fun onActionClicked(it: ChargerActionAdapter.ActionItem) {
        return when(it.type) {
            ChargerActionAdapter.ActionItem.ActionType.Unpair -> openUnpairDialog()
            ChargerActionAdapter.ActionItem.ActionType.Reboot -> when(it.availability) {
                ChargerActionAdapter.Availability.Available -> rebootDevice()
                ChargerActionAdapter.Availability.Unavailable -> openOfflineDialog()
                ChargerActionAdapter.Availability.InProgress -> Unit
            }
        }
    }

    private fun rebootDevice() {
        // The reboot confirmation answers through handleReloadDialogResult, which is what finally
        // calls viewModel.reboot().
        findNavController().navigateDirections(ChargerSettingsFragmentDirections.actionToConfirmReboot(), true)
    }

    private fun openUnpairDialog() {
        // Hides the keyboard before the dialog appears over the screen.
        requireView().hideKeyboard()
        val unpairDialogState = ConfirmOrCancelDialog.DialogUIState(
            title = getString(R.string.unpair_dialog_title),
            spannableBody = getString(R.string.charger_settings_dialog_message),
            buttonOk = getString(R.string.charger_settings_dialog_confirm),
            buttonCancel = getString(R.string.unpair_dialog_dismiss),
            dialogStyle = DialogStyle.Alert,
            animationRes = R.anim.unpair_dialog_animation,
        )
        // Confirming hands the decision to the view model; cancelling does nothing here. The
        // dialog is shown on the parent fragment manager under a fixed tag.
        ConfirmOrCancelDialog.create(this, 0, unpairDialogState).apply {
            setPositiveCallback { viewModel.confirmUnpair() }
            show(this@ChargerSettingsFragment.parentFragmentManager, "ConfirmOrCancelDialog")
        }
    }

    private fun unpairDevice() {
        findNavController().navigateDirections(ChargerSettingsFragmentDirections.actionToConfirmUnpair(), true)
    }

    private fun openResetDialog() {
        requireView().hideKeyboard()
        val unpairDialogState = ConfirmOrCancelDialog.DialogUIState(
            title = getString(R.string.reset_dialog_title),
            spannableBody = getString(R.string.charger_settings_dialog_message),
            buttonOk = getString(R.string.charger_settings_dialog_confirm),
            buttonCancel = getString(R.string.reset_dialog_dismiss),
            dialogStyle = DialogStyle.Alert,
            animationRes = R.anim.reset_dialog_animation,
        )
        ConfirmOrCancelDialog.create(this, 0, unpairDialogState).apply {
            setPositiveCallback { viewModel.confirmUnpair() }
            show(this@ChargerSettingsFragment.parentFragmentManager, "ConfirmOrCancelDialog")
            // The link listener is set after show; only the support link is acted on, in
            // onResetDialogTag.
            setLinkClickListener { onResetDialogTag(this, it) }
        }
    }

    private fun openOfflineDialog() {
        navigateTo(ChargerSettingsFragmentDirections.actionToOffline())
    }

    private fun openRetryDialog(chargerName: String) {
        navigateTo(ChargerSettingsFragmentDirections.actionToRetrySettings(chargerName))
    }

    /**
     * The request key must match the one the reboot confirmation screen sends. The view model
     * reboots only when the result bundle contains the expected key, so a reply without it leaves
     * the charger untouched.
     */
    private fun handleReloadDialogResult() {
        setFragmentResultListener("7556151f-cbbe-4b44-820c-402e819ab517") { _, result ->
            if (result.containsKey("c44560f1-cf73-4ccd-b62a-c2904c3f4124")) viewModel.reboot()
        }
    }

    /**
     * Same pattern for the retry screen opened after a failed settings result: a reply carrying
     * the expected key also calls reboot.
     */
    private fun handleRetryDialogResult() {
        setFragmentResultListener("6c8b4478-dc2e-4727-ab19-c904a5166c0f") { _, result ->
            if (result.containsKey("ffc8b574-616e-4939-8f00-70e587a5562a")) viewModel.reboot()
        }
    }

    private fun openRebootBanner() {
        showBanner(ElliBannerView.Content.create(R.string.reboot_banner_message))
    }

    /**
     * Receives the dialog itself so it can be closed from a link tap; tags other than SUPPORT are
     * ignored and the dialog stays open.
     */
    private fun onResetDialogTag(
        set: ConfirmOrCancelDialog,
        tag: HtmlTextView.Tag
    ) {
        if(tag == HtmlTextView.Tag.SUPPORT){
            // Dismissing before navigating keeps the dialog from staying on top of the help
            // screen.
            set.dismiss()
            findNavController().navigate(resId = R.id.action_open_help)
        }
    }
}
