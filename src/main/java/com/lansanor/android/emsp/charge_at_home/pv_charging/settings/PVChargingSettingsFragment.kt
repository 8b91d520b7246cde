/*
 * Shows a charger's solar charging settings screen and keeps it in step with
 * SolarChargingViewModel, built for the charger id from the navigation arguments. onViewCreated
 * first wires the toolbar and the static click handlers for the empty and content layouts, then
 * subscribes to the view model's flows, then registers two fragment result listeners. View model
 * flows decide which layout, switch state, overlays and notices are visible. User actions either
 * call setActivated directly or navigate to detail screens, deep links or a stop confirmation
 * dialog, whose result comes back through a fragment result listener and feeds setActivated again.
 */
package com.lansanor.android.emsp.charge_at_home.pv_charging.settings

import android.os.Bundle
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import com.lansanor.android.emsp.view.notification.banner.ElliBannerView
import com.lansanor.android.emsp.view.notification.banner.showBanner
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.BaseChargerFragment
import unnamed.DrawableIds
import unnamed.FaqLinkUseCase
import unnamed.FragmentPvChargingSettingsBinding
import unnamed.IconIds
import unnamed.LayoutChargeAtHomeLoadingAnimationBinding
import unnamed.LayoutIds
import unnamed.LayoutPvChargingSettingsContentBinding
import unnamed.LayoutPvChargingSettingsEmptyBinding
import unnamed.Logger
import unnamed.PVChargingSettingsFragmentArgs
import com.lansanor.android.emsp.charge_at_home.pv_charging.settings.PvChargingSettingsViewModel
import unnamed.StringIds
import unnamed.UiText
import unnamed.applyMenuColorStyle
import unnamed.bindLoadingProgress
import unnamed.bindVisibility
import unnamed.collectFlow
import unnamed.deepLinkRequest
import unnamed.doOnCheckedChange
import unnamed.errorDialogDeepLinkRequest
import unnamed.processResult
import unnamed.viewBinding

class PVChargingSettingsFragment : BaseChargerFragment(LayoutIds.fragment_pv_charging_settings) {

    private val binding by viewBinding(FragmentPvChargingSettingsBinding::bind)
    private val emptyStateBinding by viewBinding(LayoutPvChargingSettingsEmptyBinding::bind)
    private val contentStateBinding by viewBinding(LayoutPvChargingSettingsContentBinding::bind)
    private val loadingAnimationBinding by viewBinding(LayoutChargeAtHomeLoadingAnimationBinding::bind)

    /**
     * Koin resolves this lazily, so reading args inside the parameter block works even though args
     * is declared below; the view model is tied to the charger id passed in navigation.
     */
    private val solarViewModel: SolarChargingViewModel by viewModel {
        parametersOf(ChargerId(args.chargerId))
    }

    private val args: PVChargingSettingsFragmentArgs by navArgs()
    private val dialogService: FaqLinkUseCase by inject()
    private val settingsRepository: PvChargingSettingsViewModel by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.setupToolbar()

        solarViewModel.bindViewModel()

        // The banner appears only when the result bundle carries exactly the string "showBanner"
        // under this key; any other value or a missing entry is ignored.
        setFragmentResultListener("0e6f9501-98f5-4284-8383-7c4f630207ec") { _, bundle ->
            if (bundle.getString("52622861-9b34-4664-a71d-c5021fdf4514") == "showBanner") {
                showBanner()
            }
        }

        // Receives the stop confirmation dialog's answer: a true "should turn off" value becomes
        // setActivated(false), and false re-activates.
        setFragmentResultListener("b2650df5-fabc-4935-a363-e319c18edccc") { _, bundle ->
            solarViewModel.setActivated(!DisableSolarChargingConfirmDialog.readShouldTurnOff(bundle))
        }
    }

    fun FragmentPvChargingSettingsBinding.setupToolbar() {
        toolbar.setupWithNavController(findNavController())
        toolbar.setNavigationIcon(DrawableIds.ic_toolbar_navigation)
        toolbar.applyMenuColorStyle()

        // Both layouts get their listeners here once, while the flows collected later only toggle
        // which one is visible.
        emptyStateBinding.setupEmptyState()
        contentStateBinding.setupContentState()
    }

    fun LayoutPvChargingSettingsContentBinding.setupContentState() {
        descriptionTextView.apply {
            val htmlLink = HtmlCompat.fromHtml(
                getString(StringIds.pv_charging_settings_description),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            // The parsed HTML is set as plain text and also handed to setHtml so the view can
            // report clicked link tags.
            text = htmlLink
            setHtml(htmlLink)
            setOnLinkClickListener { tag ->
                if (tag == HtmlTextView.Tag.PV_CHARGING_FEATURE_DISCOVERY) {
                    showErrorDialog()
                } else {
                    // A fresh Throwable is created only so the log entry carries a stack trace for
                    // the unexpected tag.
                    val throwable = Throwable()
                    Logger.e(this, "Unknown link detected: $tag", throwable)
                }
            }
        }

        energyInfoButton.setOnClickListener {
            findNavController().navigate(
                PVChargingSettingsFragmentDirections.actionEnergyInfo(ChargerId(args.chargerId))
            )
        }
        chargerInfoButton.setOnClickListener {
            findNavController().navigate(
                PVChargingSettingsFragmentDirections.actionChargerInfo(ChargerId(args.chargerId))
            )
        }
        nightModeTextView.setOnClickListener {
            findNavController().navigate(
                PVChargingSettingsFragmentDirections.actionCarInfo(ChargerId(args.chargerId))
            )
        }

        contentActionButton.setOnClickListener {
            findNavController().navigate(
                deepLinkRequest(
                    requireContext(),
                    StringIds.pv_charging_content_deep_link,
                    ChargerId(args.chargerId)
                )
            )
        }
    }

    fun LayoutPvChargingSettingsEmptyBinding.setupEmptyState() {
        emptyStateActionButton.setOnClickListener {
            val request = deepLinkRequest(
                requireContext(),
                StringIds.pv_charging_empty_state_deep_link,
                ChargerId(args.chargerId)
            )
            findNavController().navigate(request)
        }
    }

    internal fun SolarChargingViewModel.bindViewModel() {
        // Each emission installs a new checked-change listener that captures the latest isActive
        // value. For example, with isActive true, turning the switch off forces it back on and
        // opens the confirmation dialog. With isActive false, turning it off calls
        // setActivated(false) directly.
        collectFlow(isNightModeActive) { isActive ->
            binding.contentState.solarChargingEnabledSwitch.doOnCheckedChange { isNewlyActive ->
                // Switching off an active mode asks for confirmation first.
                if (isNewlyActive || !isActive) solarViewModel.setActivated(isNewlyActive)
                else {
                    // The switch is reset to checked so it keeps showing the current state until
                    // the dialog result arrives through the listener registered in onViewCreated.
                    binding.contentState.solarChargingEnabledSwitch.isChecked = true
                    findNavController().navigate(
                        PVChargingSettingsFragmentDirections.actionPvChargingStopConfirmationDialog()
                    )
                }
            }
        }

        // isLoading drives both the animation's visibility and its progress bar, and isChanging
        // shows an overlay over the content while a change is pending.
        bindVisibility(isLoading, binding.loadingAnimation)
        bindLoadingProgress(isLoading, loadingAnimationBinding.loadingProgressBar)
        bindVisibility(isChanging, binding.contentState.updatingOverlay)

        collectFlow(stateFlow) { state ->
            with(binding.contentState) {
                // The switch mirrors the server-side state on every emission, which also
                // overwrites any optimistic toggle. For example, isAvailable false disables the
                // switch, shows the inline notice and dims the row to half opacity.
                solarChargingEnabledSwitch.isChecked = state.isActivated
                solarChargingEnabledSwitch.isEnabled = state.isAvailable

                solarChargingInlineNotification.isVisible = !state.isAvailable
                solarChargingRow.alpha = if (state.isAvailable) 1f else 0.5f

                nightModeTextView.isVisible = state.isActivated
                nightModeNotification.isVisible = state.isNightModeActive
            }
        }

        // Exactly one of the empty and content layouts is visible at a time, chosen by the
        // isAvailable flow.
        collectFlow(isAvailable) { showContent ->
            with(binding) {
                emptyState.root.isVisible = !showContent
                contentState.root.isVisible = showContent
            }
        }

        collectFlow(errorEvents) { uiError ->
            when (uiError) {
                // Only the mode-change failure case exists, and it leads to a generic error
                // dialog.
                SolarChargingViewModel.SolarChargingError.SolarChargingModeChangeFailed -> navigateToInfo()
            }
        }
    }

    private fun navigateToInfo() {
        // The error dialog is opened through a deep link request built from the title, message, OK
        // label and error icon.
        findNavController().navigate(
            errorDialogDeepLinkRequest(
                requireContext(),
                getString(StringIds.solar_charging_mode_change_failed_title),
                getString(StringIds.solar_charging_mode_change_failed_message),
                getString(StringIds.dialog_button_ok),
                IconIds.ic_error
            )
        )
    }

    private fun showBanner() {
        showBanner(
            ElliBannerView.Content.create(StringIds.pv_charging_settings_banner)
        )
    }

    private fun showErrorDialog() {
        // The feature-discovery text is wrapped as plain UiText, and processResult handles
        // whatever the use case returns for the solar charging mode dialog.
        val messageStr = resources.getString(StringIds.pv_charging_feature_discovery)

        processResult(
            dialogService.getSolarChargingModeDialog(UiText.Plain(messageStr))
        )
    }
}
