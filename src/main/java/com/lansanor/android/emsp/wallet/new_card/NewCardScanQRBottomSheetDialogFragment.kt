/*
 * Runs a QR scan in a bottom sheet: it asks for the camera permission, starts the camera and
 * analysis only after a grant, and passes every scan result to the view model. The view model's
 * three flows drive the UI. An accepted card id shows success, stops analysis, sends the id as a
 * fragment result and dismisses the sheet. A continue event shows a scan error that resets itself
 * later. A permission state either shows the declined message, with a tap that leads to app
 * settings, or resets the reader. The one analysis thread lives as long as the fragment and is
 * shut down in onDestroy.
 */
package com.lansanor.android.emsp.wallet.new_card

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.lansanor.android.emsp.common.databinding.FragmentNewCardQrScanBinding
import com.lansanor.android.emsp.shared.camera.QRCodeReaderView
import com.lansanor.android.emsp.shared.camera.resetToDefaultState
import com.lansanor.android.emsp.shared.camera.scheduleStatusResetDefaults
import com.lansanor.android.emsp.shared.camera.showError
import com.lansanor.android.emsp.shared.camera.showSuccess
import com.lansanor.charging.dialog.AlertCustomDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.concurrent.Executors
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AlertCustomDialogArgs
import unnamed.AnimationResources
import unnamed.DrawableResources
import unnamed.Permission
import unnamed.PermissionRequester
import unnamed.ResourceIds
import unnamed.ScanResult
import kotlinx.coroutines.flow.collect
import unnamed.collect
import unnamed.configure
import unnamed.launchActivity
import unnamed.sendFragmentResult
import unnamed.setupToolbarMenu
import androidx.navigation.ui.setupWithNavController
import unnamed.viewBinding

class NewCardScanQRBottomSheetDialogFragment : BottomSheetDialogFragment() {
    /**
     * Resolved through Koin. Every reaction on screen comes from this model's flows, not from the
     * scan callback directly.
     */
    private val viewModel by viewModel<NewCardViewModel>()
    private val binding by viewBinding(FragmentNewCardQrScanBinding::bind)
    private val cameraPermission = PermissionRequester(this, Permission.Camera)
    /**
     * One worker thread for frame analysis. It is created with the fragment, not with the view, so
     * it outlives view recreation until onDestroy.
     */
    private val analysisExecutor = Executors.newSingleThreadExecutor()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).apply {
        configure()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout {
        // This local binding only supplies the root view. Every other method reads the delegated
        // binding property instead.
        val binding = FragmentNewCardQrScanBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        // The permission is requested only here, so each view creation triggers one request and
        // one call to onCameraPermissionResult.
        cameraPermission.requestPermission(::onCameraPermissionResult)

        binding.apply {
            closeButton.setOnClickListener(::onCloseClick)
        }

        //observe
        observeViewModel(viewModel = viewModel)
    }

    private fun onCameraPermissionResult(isGranted: Boolean) {
        // The model is updated first so permissionResults reflects a denial too. A denial then
        // shows the declined message, while only a grant starts the camera and analysis.
        viewModel.onPermissionResult(isGranted)

        if (isGranted) {
            binding.qrReaderView.apply {
                startCamera()
                startScanning(this)
            }
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            setupWithNavController(findNavController())
            setupToolbarMenu()
            setNavigationIcon(DrawableResources.navigationIcon)
        }
    }

    private fun observeViewModel(viewModel: NewCardViewModel) {
        with(viewModel) {
            collect(cardIdFlow()) { id: String ->
                with(binding.qrReaderView) {
                    showSuccess(getString(ResourceIds.scan_success_message))
                    // Analysis is stopped before the result goes out, so later frames do not reach
                    // selectCard while the sheet closes.
                    stopAnalysis()

                    // The listener receives a bundle keyed FRAGMENT_SCAN_RESULT, with the accepted
                    // id under PARAM_RFID_CARD_ID.
                    sendFragmentResult(FRAGMENT_SCAN_RESULT, bundleOf(PARAM_RFID_CARD_ID to id))
                    dismiss()
                }
            }

            collect(continueEvents()) {
                with(binding.qrReaderView) {
                    showError(getString(ResourceIds.scan_error_message))
                    // Analysis is left running, so after the error status resets the user can scan
                    // again without any extra step.
                    scheduleStatusResetDefaults()
                }
            }

            collect(permissionResults()) { state ->
                with(binding.qrReaderView) {
                    // Any state other than Declined, such as the initial Unknown or Granted, takes
                    // the else branch and resets the reader.
                    when (state) {
                        NewCardViewModel.CardPermission.Declined -> {
                            showError(getString(ResourceIds.camera_permission_declined_message))

                            setOnClickListener(::onDeclinedClick)
                        }

                        else -> {
                            resetToDefaultState()
                            // This replaces the declined listener, so after a grant tapping the
                            // reader no longer opens the settings dialog.
                            setOnClickListener(::onGrantedClick)
                        }
                    }
                }
            }
        }
    }

    private fun onDeclinedClick(view: View) {
        showCameraPermissionDialog()
    }

    // No-op: replaces the click action used while the permission is declined.
    private fun onGrantedClick(view: View) {}

    private fun startScanning(view: QRCodeReaderView) {
        // Each call hands over the sheet's single-thread executor, so scan results are handled one
        // at a time.
        view.startAnalysis(executor = analysisExecutor, listener = ::onScanResult)
    }

    /**
     * The executor is shut down before super so no new analysis work is accepted once the fragment
     * is being destroyed.
     */
    override fun onDestroy() {
        analysisExecutor.shutdown()
        super.onDestroy()
    }

    /**
     * A decoded value goes to selectCard for validation. A failure emits a continue event, which
     * the view shows as a scan error.
     */
    private fun onScanResult(scanResult: ScanResult) = when (scanResult) {
        is ScanResult.Success -> viewModel.selectCard(scanResult.value)
        is ScanResult.Failure -> viewModel.onRequestPermission()
    }

    /**
     * Explains the declined camera permission. Its button leads to the app settings, and the
     * dialog can be cancelled.
     */
    private fun showCameraPermissionDialog() = AlertCustomDialog.newInstance(
        args = AlertCustomDialogArgs(
            titleText = getString(ResourceIds.ic_permission_title),
            descriptionText = getString(ResourceIds.camera_alert_message),
            buttonText = requireContext().resources.getString(ResourceIds.go_to_settings),
            closeFragment = false,
            cancelable = true,
            animationRes = AnimationResources.dialogAnimation,
        ),
    ).apply {
        show(this@NewCardScanQRBottomSheetDialogFragment.childFragmentManager, "DIALOG_PERMISSIONS")

        // The positive action is registered on the same instance after show, so a tap opens the
        // app settings.
        doOnPositiveClick { openAppSettings() }
    }

    private fun openAppSettings() {
        // Opens this app's details screen in system settings. Coming back does not re-run the
        // request, because requestPermission is called only in onViewCreated.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", requireContext().packageName, null)
        }
        launchActivity(intent)
    }

    companion object {
        /**
         * Keys shared with the fragment that listens for the scanned card id.
         */
        const val FRAGMENT_SCAN_RESULT = "rfid_scan_result"
        const val PARAM_RFID_CARD_ID = "extra_rfid_card_id"
    }
}
