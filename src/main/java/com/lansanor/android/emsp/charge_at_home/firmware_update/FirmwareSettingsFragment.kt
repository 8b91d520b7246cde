/*
 * Shows the firmware settings for one charger: a status card with an update button, an auto-update
 * switch, and error and loading states, all driven by a view model created for the charger id from
 * the navigation arguments. onViewCreated first sets up the toolbar, static texts and listeners in
 * bindViews, then observeViewModel ties each view-model flow to one view property. Switch changes
 * and update requests launch coroutines that call the view model and report a false result with a
 * banner or dialog. A coroutine started in onCreateView keeps polling the update status while the
 * view lifecycle is at least RESUMED.
 */
package com.lansanor.android.emsp.charge_at_home.firmware_update

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import com.lansanor.android.emsp.view.notification.banner.BannerDuration
import com.lansanor.android.emsp.view.notification.banner.ElliBannerView
import com.lansanor.android.emsp.view.notification.banner.showBanner
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.BaseChargerFragment
import unnamed.FirmwareSettingsFragmentArgs
import unnamed.FirmwareSettingsViewModel
import unnamed.FragmentChargeAtHomeFirmwareDetailsBinding
import unnamed.LayoutChargeAtHomeLoadingAnimationBinding
import unnamed.UiText
import unnamed.bindLoading
import unnamed.bindVisibility
import unnamed.collectFlow
import com.lansanor.android.emsp.R.drawable
import unnamed.firmwareStatusPollingInterval
import unnamed.inflateDefaultMenu
import com.lansanor.android.emsp.R.layout
import unnamed.navigateFromFragment
import unnamed.openLink
import com.lansanor.android.emsp.R.plurals
import unnamed.setSwitchListener
import unnamed.setUiText
import com.lansanor.android.emsp.R.string
import unnamed.viewBinding

internal class FirmwareSettingsFragment :
    BaseChargerFragment(layout.fragment_charge_at_home_firmware_details) {

    private val binding by viewBinding(FragmentChargeAtHomeFirmwareDetailsBinding::bind)

    private val loadingAnimationBinding by viewBinding(LayoutChargeAtHomeLoadingAnimationBinding::bind)

    private val args: FirmwareSettingsFragmentArgs by navArgs()

    /**
     * The charger id from the navigation arguments is wrapped in ChargerId and handed to the view
     * model factory, so the arguments must be readable the first time viewModel is touched.
     */
    private val viewModel: FirmwareSettingsViewModel by viewModel {
        parametersOf(ChargerId(args.chargerId))
    }

    private fun bindViews(binding: FragmentChargeAtHomeFirmwareDetailsBinding) {
        with(binding.toolbar) {
            setupWithNavController(this@FirmwareSettingsFragment.findNavController())
            setNavigationIcon(drawable.ic_toolbar_navigation)
            inflateDefaultMenu()
        }
        with(binding) {
            errorLayout.errorTitle.setText(string.firmware_update_error_title)
            errorLayout.errorMessage.setText(string.firmware_update_error_message)
            // The error layout is shown without a retry action on this screen.
            errorLayout.cahErrorRetryButton.visibility = View.GONE
            statusLayout.htmlTextView.setHtml(string.firmware_update_status_info)
            htmlTextView.setHtml(string.firmware_auto_update_info)
            autoUpdateEnabledSwitch.setSwitchListener { isChecked ->
                lifecycleScope.launch {
                    // A false result counts as a failed change; the isActive check skips the
                    // banner when the coroutine has been cancelled, for instance because the
                    // lifecycle scope ended. The switch is not reset here, because its checked
                    // state is set from the autoUpdateChecked flow.
                    if (!viewModel.setAutoUpdateEnabled(isChecked) && isActive) {
                        showBanner(
                            ElliBannerView.Content(
                                ElliBannerView.Severity.Error,
                                UiText.Resource(string.firmware_update_error_message),
                                BannerDuration.MediumDuration,
                                drawable.ic_banner_error
                            )
                        )
                    }
                }
            }
            // statusTextView acts as the status button; its label, enabled state and visibility
            // are set from the statusButton flows in observeViewModel.
            statusLayout.statusTextView.setOnClickListener {
                startFirmwareUpdate()
            }
        }
    }


    private fun startFirmwareUpdate() {
        lifecycleScope.launch {
            // True means the update started and leads to an info banner; false leads to the error
            // dialog. Neither is shown if the coroutine was cancelled while waiting.
            val updateStarted = viewModel.checkUpdateResult()
            if (isActive) {
                if (updateStarted) {
                    resources.getQuantityString(plurals.firmware_update_started, 1)
                    showBanner(
                        ElliBannerView.Content(
                            ElliBannerView.Severity.Info,
                            UiText.Plural(plurals.firmware_update_started, 1),
                            BannerDuration.LongDuration,
                            drawable.ic_banner_info
                        )
                    )
                } else {
                    // The dialog is not cancelable, so it can only be left through its action
                    // button or its close button. Its text is built from the firmware error
                    // strings with the SUPPORT html tag.
                    navigateFromFragment(
                        AlertCustomDialogDirections.newAlertCustomDialogAction(
                            titleText = resources.getString(string.firmware_update_error_title),
                            descriptionText = resources.getString(string.firmware_update_error_message),
                            buttonText = resources.getString(string.firmware_update_dialog_action),
                            shouldShowCloseButton = true,
                            cancelable = false,
                            htmlTag = HtmlTextView.Tag.SUPPORT
                        )
                    )
                }
            }
        }
    }

    /**
     * Declared as an extension on the binding so its views can be named directly. Each collectFlow
     * or bind call pairs one view-model flow with one view, and the loading flow drives the
     * separate loading animation binding.
     */
    private fun FragmentChargeAtHomeFirmwareDetailsBinding.observeViewModel(viewModel: FirmwareSettingsViewModel) {
        collectFlow(viewModel.subtitleText) {
            subtitleTextView.text = it
        }
        collectFlow(viewModel.subtitleLink) { url ->
            htmlTextView.setOnLinkClickListener { openLink(url) }
        }
        collectFlow(viewModel.autoUpdateChecked) {
            autoUpdateEnabledSwitch.isChecked = it
        }

        bindVisibility(viewModel.errorVisible, errorContainer)
        bindLoading(viewModel.loading, loadingAnimationBinding.loadingProgressBar)
        bindVisibility(viewModel.contentVisible, contentContainer)
        bindVisibility(viewModel.autoUpdateVisible, autoUpdateContainer)
        collectFlow(viewModel.statusLink) { url ->
            statusLayout.htmlTextView.setOnLinkClickListener { openLink(url) }
        }
        collectFlow(viewModel.statusText) {
            statusLayout.statusMessageView.text = it
        }
        collectFlow(viewModel.statusTitle) {
            statusLayout.titleTextView.setUiText(it)
        }
        collectFlow(viewModel.statusButtonText) {
            statusLayout.statusTextView.setUiText(it)
        }
        collectFlow(viewModel.statusButtonEnabled) {
            statusLayout.statusTextView.isEnabled = it
        }
        collectFlow(viewModel.statusButtonVisible) {
            // isInvisible hides the view but keeps its space, so the status card layout does not
            // shift when the button or progress view comes and goes.
            statusLayout.statusTextView.isInvisible = !it
        }
        collectFlow(viewModel.updateInProgress) {
            statusLayout.updateProgressView.isInvisible = !it
        }
        // The info icon and its html text share one visibility flow, so they always appear and
        // disappear together.
        bindVisibility(viewModel.autoUpdateInfoVisible, autoUpdateInfoIcon)
        bindVisibility(viewModel.autoUpdateInfoVisible, htmlTextView)
        bindVisibility(viewModel.separatorVisible, separator)
        // Every emitted value shows a new banner built from firmware_banner_message and that
        // value.
        collectFlow(viewModel.infoBannerText) {
            showBanner(
                ElliBannerView.Content.create(string.firmware_banner_message, it)
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // repeatOnLifecycle cancels the polling block when the view lifecycle drops below RESUMED
        // and starts it again on the next resume.
        lifecycleScope.launch {
            // Polls the update status while the view is resumed
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Each round polls first and then waits, so a poll runs as soon as the view
                // resumes. The spacing is the interval plus the time the poll takes. With a 10 s
                // interval and a poll that suspends for 1 s, polls start 11 s apart.
                while (isActive) {
                    viewModel.pollUpdateStatus()
                    delay(firmwareStatusPollingInterval)
                }
            }
        }
        // View creation is left to the superclass, which received the layout id in the
        // constructor.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // Toolbar, static texts and listeners are set up before any flow is collected.
            bindViews(this)
            observeViewModel(viewModel)
        }
    }
}
