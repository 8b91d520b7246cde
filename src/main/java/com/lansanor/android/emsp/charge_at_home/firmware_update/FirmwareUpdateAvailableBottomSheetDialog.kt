/*
 * Shows an available firmware update in a bottom sheet and forwards every button click and
 * child-dialog result to FirmwareUpdateAvailableViewModel. onViewCreated wires the clicks, then
 * observeViewModel collects the view model's flows to fill text and visibility, open the consent,
 * remind-later or notification screens, open URLs, show banners and close the sheet. Results from
 * the consent, cancel and remind-later screens return through fragment result listeners with fixed
 * string keys, and each result maps to one view model call.
 */
package com.lansanor.android.emsp.charge_at_home.firmware_update

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import com.lansanor.android.emsp.charge_at_home.databinding.BottomsheetChargeAtHomeFirmwareUpdateAvailableBinding
import com.lansanor.android.emsp.view.notification.banner.BannerDuration
import com.lansanor.android.emsp.view.notification.banner.ElliBannerView
import com.lansanor.android.emsp.view.notification.banner.showBanner
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.BannerText
import unnamed.FirmwareUpdateAvailableViewModel
import unnamed.R
import unnamed.UiText
import unnamed.collectFlow
import unnamed.navigate
import unnamed.openUrl
import unnamed.viewBinding

class FirmwareUpdateAvailableBottomSheetDialog : BottomSheetDialogFragment() {
    /**
     * The deep link's chargerId is read lazily on first access to vm. The view model is created per
     * charger.
     */
    private val vm: FirmwareUpdateAvailableViewModel by viewModel { parametersOf(requireArguments().getString("chargerId")) }
    /**
     * Binds to the view returned by onCreateView, so it must not be read before onViewCreated.
     */
    private val binding by viewBinding(BottomsheetChargeAtHomeFirmwareUpdateAvailableBinding::bind)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The root is not attached here (false), because the fragment attaches the returned view
        // itself.
        return BottomsheetChargeAtHomeFirmwareUpdateAvailableBinding.inflate(inflater, container, false).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            content.versionDetailsButton.setOnClickListener { vm.onVersionDetailsClicked() }
            secondaryButton.setOnClickListener { vm.onSecondaryButtonClicked() }
            primaryButton.setOnClickListener { vm.onPrimaryButtonClicked() }
        }
        observeViewModel(vm)
        // Bundle.getBoolean defaults to false, so a result without the error key counts as
        // consent. A missing wallbox count reads as 0.
        setFragmentResultListener("firmware_consent_dialog_dismissed") { _, bundle ->
            if (bundle.getBoolean("firmware_consent_dialog_dismissed_error")) {
                // Posting to the main looper runs the retry as a later message, not inside this
                // result callback.
                Handler(Looper.getMainLooper()).post(::retryAfterError)
            } else {
                vm.onConsentGiven(bundle.getInt("firmware_consent_dialog_num_of_wallboxes"))
            }
        }
        // The request key and bundle are ignored. Only the arrival of the result matters.
        setFragmentResultListener("firmware_update_cancelled", ::onFirmwareUpdateCancelled)
        setFragmentResultListener("firmware_update_remind_later", ::onRemindLater)
    }

    private fun retryAfterError() = with(vm) { onConsentDismissedWithError() }

    private fun onFirmwareUpdateCancelled(requestKey: String, bundle: Bundle) {
        vm.onFirmwareUpdateCancelled()
    }

    private fun onRemindLater(requestKey: String, bundle: Bundle) {
        vm.onRemindLater()
    }

    private fun observeViewModel(viewModel: FirmwareUpdateAvailableViewModel) {
        collectFlow(viewModel.firmwareTitle) { firmwareTitle ->
            binding.content.firmwareTitle.text = firmwareTitle
        }
        collectFlow(viewModel.versionDetailsVisible) { show ->
            binding.content.versionDetailsButton.visibility = if (show) View.VISIBLE else View.GONE
        }
        collectFlow(viewModel.wallboxesText) { numOfWallboxes ->
            binding.content.wallboxesText.text = numOfWallboxes
        }
        // The emitted value is the charger count for the info banner. The banner is shown before
        // the sheet is popped.
        collectFlow(viewModel.updateStarted) {
            showChargersInfoBanner(it)
            findNavController().navigateUp()
        }
        collectFlow(viewModel.openConsent) {
            navigate(
                FirmwareConsentDirections.newFirmwareConsentAction(vm.consentUI)
            )
        }
        collectFlow(viewModel.updateWarning) {
            // The warning banner has an indefinite duration, so it stays visible after the sheet
            // closes.
            showUpdateWarningBanner()
            findNavController().navigateUp()
        }
        collectFlow(viewModel.close) {
            findNavController().navigateUp()
        }
        collectFlow(viewModel.urlToOpen) { url ->
            openUrl(url)
        }
        collectFlow(viewModel.openRemindLater) {
            navigate(FirmwareConsentDirections.createLaterAction())
        }
        collectFlow(viewModel.openNotificationSettings) {
            navigate(FirmwareConsentDirections.createNowAction())
        }
    }

    private fun showUpdateWarningBanner() =
        showBanner(
            ElliBannerView.Content(
                severity = ElliBannerView.Severity.Warning,
                message = UiText.PluralText(BannerText.UpdatingWarning, vm.warningQuantity),
                duration = BannerDuration.IndefiniteDuration,
                icon = R.drawable.ic_banner_error,
            )
        )

    /**
     * numberOfChargers picks the plural form: 1 gives the singular text and 3 the plural. The
     * banner uses the medium duration.
     */
    private fun showChargersInfoBanner(numberOfChargers: Int) =
        showBanner(
            ElliBannerView.Content(
                severity = ElliBannerView.Severity.Info,
                message = UiText.PluralText(BannerText.PendingFirmwareUpdate, numberOfChargers),
                duration = BannerDuration.MediumDuration,
                icon = R.drawable.ic_banner_positive
            )
        )
}
