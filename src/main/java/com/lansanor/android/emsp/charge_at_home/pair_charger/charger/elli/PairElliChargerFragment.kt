/*
 * Runs the camera QR-scan step of pairing a charger, linking the QR reader view, a QrScanViewModel
 * and the navigation graph. On view creation it asks for camera permission, and a grant starts the
 * reader and registers an analysis listener. That listener sends every decoded text or failure to
 * the view model on one background executor. The fragment then reacts to four view model flows by
 * changing the reader's status text, showing dialogs, or navigating on. The analysis executor is
 * shared by every listener registration and is shut down only when the fragment itself is
 * destroyed.
 */
package com.lansanor.android.emsp.charge_at_home.pair_charger.charger.elli

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.findNavController
import com.lansanor.android.emsp.charge_at_home.R
import com.lansanor.android.emsp.shared.FiveStepProgressView
import com.lansanor.android.emsp.shared.camera.QRCodeReaderView
import com.lansanor.android.emsp.shared.camera.resetToDefaultState
import com.lansanor.android.emsp.shared.camera.scheduleStatusReset
import com.lansanor.android.emsp.shared.camera.showError
import com.lansanor.android.emsp.shared.camera.showSuccess
import com.lansanor.android.emsp.view.notification.banner.ElliBannerView
import com.lansanor.android.emsp.view.notification.banner.showBanner
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import com.lansanor.charging.dialog.AlertCustomDialog
import com.lansanor.android.emsp.charge_at_home.databinding.FragmentChargerPairElliScanBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AlertCustomDialogArgs
import unnamed.AnalyticsEvents
import unnamed.AnalyticsTracker
import unnamed.ApiFailure
import unnamed.BaseChargerFragment
import unnamed.ExitPairingDialog
import unnamed.PermissionRequester
import unnamed.PermissionResult
import unnamed.PermissionType
import unnamed.QrScanViewModel
import unnamed.ScanResult
import unnamed.Section
import unnamed.SetupStep
import unnamed.buildDeepLink
import unnamed.collectFlow
import unnamed.navigateSafely
import unnamed.openActivity
import unnamed.setupMenuOnClick
import unnamed.viewBinding
import unnamed.withPairingChargerClosedStep
import java.util.concurrent.Executors

class PairElliChargerFragment : BaseChargerFragment(R.layout.fragment_charger_pair_elli_scan) {

    private val binding by viewBinding(FragmentChargerPairElliScanBinding::bind)
    private val viewModel: QrScanViewModel by viewModel()

    private val permissionRequester = PermissionRequester(this, PermissionType.Camera)

    /**
     * One executor per fragment instance, reused each time startAnalysis re-registers the listener
     * after an error dialog, so scan results are handled one after another in order.
     */
    private val analysisExecutor = Executors.newSingleThreadExecutor()

    private fun openAppSettings() {
        // The "package" scheme with this app's package name makes the settings screen open on this
        // app's own details page.
        val uri = Uri.fromParts("package", requireContext().packageName, null)
        openActivity(Intent(ACTION_APPLICATION_DETAILS_SETTINGS, uri))
    }

    private fun showPermissionDialog() {
        val title = getString(R.string.camera_permission_dialog_title)
        val text = getString(R.string.camera_permission_dialog_description)
        val positiveButtonText = requireContext().resources.getString(R.string.camera_permission_dialog_button)
        // Not cancelable, so the user can only leave this dialog through its positive button,
        // which opens the app settings.
        val alertDialogFragment = AlertCustomDialog.newInstance(
            AlertCustomDialogArgs(
                title = title,
                description = text,
                positiveButtonText = positiveButtonText,
                icon = R.drawable.camera_permission_icon,
                isCancelable = false,
                handleCloseFragment = true
            )
        )
        alertDialogFragment.show(childFragmentManager, DIALOG_PERMISSIONS)
        // The callback is attached right after show(), on the same dialog instance.
        alertDialogFragment.setPositiveCallback { openAppSettings() }
    }

    private fun showErrorDialog(message: Int) {
        val alertDialogArgs = AlertCustomDialogArgs(
            title = getString(R.string.pair_charger_scan_error_title),
            description = "",
            positiveButtonText = getString(R.string.pair_charger_scan_error_button),
            secondDescriptionHtml = getString(message)
        )

        // The reader's error status stays until the dialog is dismissed; resumeScanning then
        // resets it.
        binding.qrViewContainer.showError(getString(R.string.pair_charger_scan_status_error))

        val dialog = AlertCustomDialog.newInstance(alertDialogArgs)
        dialog.show(childFragmentManager, DIALOG_SCANNING)
        // Closing the error dialog is what restarts scanning, so each pairing error pauses
        // analysis until the user acknowledges it.
        dialog.setDismissCallback { resumeScanning() }
        // Any tag tapped in the HTML description opens the same help deep link, whatever the tag
        // is, and closes the dialog.
        dialog.setHtmlTagCallback { tag -> navigateToHelp(dialog, tag) }
    }

    private fun resumeScanning() {
        binding.qrViewContainer.resetToDefaultState()
        // The status is reset before the listener is registered again, so new results start from
        // the default reader state.
        startAnalysis(binding.qrViewContainer)
    }

    private fun navigateToHelp(dialog: AlertCustomDialog, tag: HtmlTextView.Tag?) {
        findNavController().navigate(requireContext().buildDeepLink(R.string.pair_charger_help_link))
        dialog.dismiss()
    }

    private fun showInfoBanner() {
        showBanner(ElliBannerView.Content.Companion.build(R.string.pair_charger_scan_success_banner))
    }

    private fun startAnalysis(qrViewContainer: QRCodeReaderView) {
        // Each call hands the listener the fragment's single-thread executor, so scan results arrive one at
        // a time off the main thread and go straight to the view model.
        qrViewContainer.setAnalysisListener(analysisExecutor) { scanResult ->
            when (scanResult) {
                is ScanResult.Success -> viewModel.onQrScanned(scanResult.text)
                is ScanResult.Failure -> viewModel.notifyScanFailed()
            }
        }
    }

    private fun onCameraPermissionResult(isGranted: Boolean) {
        // The view model hears the result first, whether granted or not, so its permissionState
        // flow can update the reader's status.
        viewModel.onPermissionResult(isGranted)
        if (isGranted) {
            // The camera starts before the analysis listener is attached, and only on a grant.
            binding.qrViewContainer.startScanning()
            startAnalysis(binding.qrViewContainer)
        }
    }

    private fun navigateBack() {
        findNavController().navigateUp()
    }

    private fun navigateToPairing() {
        // The second argument is passed to the project's navigateSafely helper.
        findNavController().navigateSafely(PairDestinations.actionPairingHelp(), true)
    }

    private fun observeViewModel(viewModel: QrScanViewModel) {
        collectFlow(viewModel.pairingState) {
            // API errors carry their own message resource, while the offline case uses a fixed
            // message; both end in showErrorDialog.
            when (it) {
                is ApiFailure.Offline -> showErrorDialog(R.string.pair_charger_error_offline)
                is ApiFailure.ApiError -> showErrorDialog(it.messageId)
                is ApiFailure.Unknown -> {
                    showInfoBanner()
                    AnalyticsTracker.dispatchEvent(AnalyticsEvents.pairingMethodQrCodeUsed)
                    // The banner and the analytics event are issued before leaving this screen for
                    // the paired-charger destination.
                    findNavController().navigate(PairDestinations.actionChargerPaired())
                }
            }
        }

        collectFlow(viewModel.scanSucceeded) {
            // Analysis stops on a success, so no more frames reach the view model after a code has
            // been accepted.
            binding.qrViewContainer.stopAnalysis()
            binding.qrViewContainer.showSuccess(getString(R.string.pair_charger_scan_status_success))
        }

        collectFlow(viewModel.scanFailed) {
            binding.qrViewContainer.showError(getString(R.string.pair_charger_scan_status_error))
            // Unlike pairing errors, a scan failure needs no dialog: the status resets on a
            // schedule and analysis keeps running.
            binding.qrViewContainer.scheduleStatusReset()
        }

        collectFlow(viewModel.permissionState) { state ->
            if (state == PermissionResult.Declined) {
                // While permission is declined, tapping the reader opens the dialog that leads to
                // app settings.
                binding.qrViewContainer.showError(getString(R.string.camera_permission_declined_status))
                binding.qrViewContainer.setOnClickListener { showPermissionDialog() }
            } else {
                binding.qrViewContainer.resetToDefaultState()
                // The empty listener replaces the dialog-opening one, so a later grant stops taps
                // from opening the permission dialog.
                binding.qrViewContainer.setOnClickListener { }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        permissionRequester.requestPermission(::onCameraPermissionResult)

        binding.backButton.setOnClickListener { navigateBack() }
        binding.helpButton.setOnClickListener { navigateToPairing() }

        binding.header.menuButton.setupMenuOnClick()

        // Only the first steps of the header progress are shown here, starting from zero progress.
        binding.header.progress.hideStepsFourAndFive()
        binding.header.progress.setProgress(FiveStepProgressView.StepProgress.ZERO)

        // The composition is disposed with the view tree's lifecycle, so it goes away with this
        // fragment's view, not with the fragment.
        binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.composeView.setContent {
            var showExitDialog by remember {
                mutableStateOf(false)
            }

            // The close button is a View outside the composition, so its listener is set here to
            // reach the remembered state; each recomposition sets it again.
            binding.header.closeButton.setOnClickListener { showExitDialog = true }

            Section {
                if (showExitDialog) {
                    ExitPairingDialog(
                        onDismiss = { showExitDialog = false },
                        onConfirm = {
                            AnalyticsTracker.dispatchEvent(
                                AnalyticsEvents.pairingChargerClosed.withPairingChargerClosedStep(
                                    SetupStep.PAIRING
                                )
                            )
                            findNavController().popBackStack(
                                R.id.correct_the_charger_status_fragment,
                                true
                            )
                        })
                }
            }
        }

        // Flow observers are attached last, after every view they touch has been set up.
        observeViewModel(viewModel)
    }

    override fun onDestroy() {
        // Under the standard executor contract, shutdown accepts no new tasks but lets tasks
        // already submitted finish. It runs in onDestroy because the executor lives as long as the
        // fragment, not its view.
        analysisExecutor.shutdown()
        super.onDestroy()
    }

    private companion object {
        /**
         * Tags under which the dialogs are added to the child fragment manager.
         */
        const val DIALOG_PERMISSIONS = "DIALOG_PERMISSIONS"
        const val DIALOG_SCANNING = "DIALOG_SCANNING"
    }
}
