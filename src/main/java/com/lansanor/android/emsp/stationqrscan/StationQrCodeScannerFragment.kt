/*
 * Scans charging-station QR codes with the camera. Once the view is created, it requests camera
 * permission. The answer is passed to the view model and, if granted, starts the reader and
 * attaches an analysis listener on a single-thread executor. Decoded text goes to the view model,
 * which emits Scanned or Cancelled. The fragment collects these: for Scanned it posts the
 * location's coordinates as a fragment result and navigates to remote charge with the location;
 * for Cancelled it shows an error and navigates there without arguments. A second collector shows
 * a camera hint when access is declined. A fragment-result listener leaves the screen or
 * re-attaches the scanner after the not-recognised dialog.
 */
package com.lansanor.android.emsp.stationqrscan

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import com.lansanor.android.emsp.shared.camera.QRCodeReaderView
import com.lansanor.android.emsp.shared.camera.resetToDefaultState
import com.lansanor.android.emsp.shared.camera.showError
import com.lansanor.android.emsp.shared.camera.showSuccess
import com.lansanor.charging.dialog.AlertCustomDialog
import java.util.concurrent.Executors
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.startActivitySafely
import unnamed.AlertCustomDialogArgs
import unnamed.BaseChargerFragment
import unnamed.FragmentStationQrCodeScannerBinding
import unnamed.LayoutIds
import unnamed.PermissionRequester
import unnamed.PermissionType
import unnamed.ScanResult as QrReadResult
import unnamed.RawIds
import unnamed.StringIds
import kotlinx.coroutines.flow.collect
import unnamed.FlowCollectHelper.collect
import unnamed.navigateSafely
import unnamed.setupMenuOnClick
import unnamed.viewBinding

class StationQrCodeScannerFragment : BaseChargerFragment(LayoutIds.fragment_station_qr_code_scanner) {
    private val binding by viewBinding(FragmentStationQrCodeScannerBinding::bind)
    private val viewModel: StationQrScanViewModel by viewModel()
    private val permissionHandler = PermissionRequester(this, PermissionType.Camera)
    /**
     * The executor belongs to the fragment rather than its view. It is shut down only in
     * onDestroy, so recreated views keep reusing it.
     */
    private val analysisExecutor = Executors.newSingleThreadExecutor()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The callback receives whether camera access was granted and forwards it to
        // handleCameraPermission.
        permissionHandler.requestPermission { state ->
            handleCameraPermission(state)
        }

        setupCloseButton()
        registerDialogListener()
        binding.toolbar.menuButton.setupMenuOnClick()
        observeViewModel(viewModel)
    }

    override fun onDestroy() {
        super.onDestroy()
        analysisExecutor.shutdown()
    }

    private fun openAppSettings() {
        // Opens this app's system details page, built from a package URI, where the user can grant
        // camera access after declining it.
        startActivitySafely(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireContext().packageName, null)),
        )
    }

    private fun startScanner(qrReader: QRCodeReaderView) {
        // All calls share one single-thread executor, so callbacks from the listener set
        // here arrive one at a time.
        val executor = analysisExecutor

        // On success, analysis is stopped before the text goes to the view model, so the reader
        // stops producing results while the lookup runs. A read failure becomes a Cancelled
        // emission, and the Cancelled handler stops analysis.
        qrReader.setAnalysisListener(executor) { result ->
            when (result) {
                is QrReadResult.Success -> {
                    qrReader.stopAnalysis()
                    viewModel.onQrScanned(result.value)
                }
                is QrReadResult.Failure -> {
                    viewModel.onScanCancelled()
                }
            }
        }
    }

    private fun observeViewModel(viewModel: StationQrScanViewModel2) {
        // This collector follows camera access only. Declined shows the hint and makes a tap on
        // the reader open the rationale dialog. Unknown and Granted reset the reader, and the
        // empty listener removes any earlier tap action.
        collect(this, viewModel.accessResults) {
            when (it) {
                StationQrScanViewModel2.AccessResult.Declined -> {
                    binding.qrCodeReader.showError(getString(StringIds.enable_camera_hint))
                    binding.qrCodeReader.setOnClickListener { showPermissionRationale() }
                }
                else -> {
                    binding.qrCodeReader.resetToDefaultState()
                    binding.qrCodeReader.setOnClickListener { }
                }
            }
        }

        // Cancelled arrives from three sources: a reader failure, a lookup with no locations, or a
        // failed API call.
        collect(this, viewModel.scanResults) { result ->
            when (result) {
                is StationQrScanViewModel2.ScanResult.Scanned -> {
                    binding.qrCodeReader.stopAnalysis()
                    binding.qrCodeReader.showSuccess(getString(StringIds.scan_successful))

                    val scan = result.data

                    // The coordinates are posted before navigating, so they are already stored
                    // under the scanner's result key when the next screen starts.
                    saveCoordinates(scan.latitude, scan.longitude)

                    navigateSafely(
                        findNavController(),
                        RemoteChargeDirections.create(
                            scan.locationId,
                            scan.preSelectedEvseId,
                            false,
                            false,
                        ),
                        shouldPopStack = true,
                    )
                }

                is StationQrScanViewModel2.ScanResult.Cancelled -> {
                    binding.qrCodeReader.showError(getString(StringIds.scannnig_cancelled_try_again_or_choose_charging_station_manually))
                    binding.qrCodeReader.stopAnalysis()

                    navigateSafely(
                        findNavController(),
                        RemoteChargeDirections.toRemoteCharge(),
                        shouldPopStack = true,
                    )
                }
            }
        }
    }

    /**
     * When access is denied, only the view model is updated; the Declined state then drives the
     * hint through the access collector. When it is granted, the reader is started and configured
     * before the analysis listener is attached.
     */
    private fun handleCameraPermission(state: Boolean) {
        viewModel.setPermissionGranted(state)
        if (state) {
            binding.qrCodeReader.apply {
                startScanning()
                positionFlashButton()
                configure()
            }
            startScanner(binding.qrCodeReader)
        }
    }

    private fun setupCloseButton() {
        binding.toolbar.closeButton.setOnClickListener { navigateBack(it) }
    }

    private fun navigateBack(view: View) {
        findNavController().popBackStack()
    }

    private fun saveCoordinates(lat: Double, long: Double) {
        // Posts latitude and longitude as doubles under fixed keys, which a receiver must read by
        // the same names.
        setFragmentResult(
            "StationQrCodeScannerFragmentKey",
            bundleOf(
                "StationQrCodeScannerFragmentLat" to lat,
                "StationQrCodeScannerFragmentLong" to long,
            ),
        )
    }

    private fun showPermissionRationale() {
        val dialog = AlertCustomDialog.newInstance(
            AlertCustomDialogArgs(
                getString(StringIds.accessing_the_camera),
                getString(StringIds.camera_access_request_rationale),
                requireContext().resources.getString(StringIds.settings),
                cancelable = false,
                shouldShowCloseButton = true,
                animationRes = RawIds.camera_laptop_access_denied,
            ),
        )
        // The positive callback is attached after show and only opens app settings. Cancelling is
        // disabled, so the dialog closes by its buttons or close button.
        dialog.show(childFragmentManager, "DIALOG_PERMISSIONS")
        dialog.setPositiveCallback {
            openAppSettings()
        }
    }

    private fun registerDialogListener() {
        // Both keys are checked independently. Cancel pops this scanner off the back stack. Retry
        // clears the reader's success or error display and sets a new analysis listener on the
        // same executor.
        setFragmentResultListener("chargingPointNotRecognisedDialogKey") { _, bundle ->

            if (bundle.containsKey("chargingPointNotRecognisedCancelDialogFlag")) {
                findNavController().popBackStack()
            }
            if (bundle.containsKey("chargingPointNotRecognisedRetryDialogFlag")) {
                binding.qrCodeReader.resetToDefaultState()
                startScanner(binding.qrCodeReader)
            }
        }
    }

    companion object
}
