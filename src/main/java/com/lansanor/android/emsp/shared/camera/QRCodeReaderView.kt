/*
 * Camera preview that scans barcodes, with a reticle overlay, status and instruction texts and a
 * flash toggle. The caller sets a listener with setAnalysisListener and then calls startScanning.
 * startScanning finds the view's lifecycle owner, waits for the camera provider, and binds a
 * preview plus the shared ImageAnalysis to the back camera on the main executor. After binding,
 * the flash toggle is shown only when the camera has a flash unit. One ImageAnalysis instance,
 * created on first use, serves every listener and binding, and stopAnalysis removes only its
 * analyzer, leaving the camera bound.
 */
package com.lansanor.android.emsp.shared.camera

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.camera.core.Camera
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor
import unnamed.AnalysisResult
import unnamed.BarcodeAnalyzer
import unnamed.CameraChoice
import androidx.core.content.ContextCompat
import unnamed.Dimens
import unnamed.DrawableResources
import unnamed.Logger2
import unnamed.QRCodeReaderBinding
import unnamed.ViewLifecycles

class QRCodeReaderView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    private val binding = QRCodeReaderBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Created on first access to imageAnalysis. KEEP_ONLY_LATEST keeps only the newest frame while
     * the analyzer is busy and drops older ones.
     */
    private val analysisLazy: Lazy<ImageAnalysis> = lazy {
        createImageAnalysis()
    }

    private fun createImageAnalysis(): ImageAnalysis = ImageAnalysis.Builder()
        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
        .build()

    private val imageAnalysis: ImageAnalysis by analysisLazy

    /**
     * Mirrors the torch state set through this view, and is reset to false on each successful
     * bind.
     */
    private var torchEnabled = false

    private fun setTorchEnabled(value: Boolean) {
        torchEnabled = value

        val drawable = when (torchEnabled) {
            true -> DrawableResources.flash_on
            false -> DrawableResources.flash_off
        }

        binding.flashToggle.setImageResource(drawable)
    }

    /**
     * Called after each bind. The click listener is replaced each time and captures that bind's
     * camera.
     */
    private fun setupAndHandleFlash(camera: Camera) {
        val flashState = camera.info().hasFlashUnit()

        binding.flashToggle.isVisible = flashState

        // A newly bound camera starts with the torch off, so the flag and icon start off too.
        setTorchEnabled(false)

        binding.flashToggle.setOnClickListener {
            setTorchEnabled(!torchEnabled)
            // The flag is flipped first, so enableTorch receives the new value.
            camera.control().enableTorch(torchEnabled)
        }
    }

    /**
     * Replaces the toggle's layout params entirely: centered horizontally, below the reticle, and
     * pinned above the parent's bottom by flashBottomMargin.
     */
    fun positionFlashButton() {
        val constraintParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            topToBottom = binding.reticleView.id
            setMargins(
                0,
                0,
                0,
                resources.getDimensionPixelSize(Dimens.flashBottomMargin)
            )
        }

        binding.flashToggle.layoutParams = constraintParams
    }

    /**
     * A null status hides the view and leaves its text and colors unchanged; a non-null status
     * shows it and applies the text, color and background.
     */
    fun showStatus(
        status: String?,
        @ColorInt textColor: Int = Color.WHITE,
        @DrawableRes backgroundResId: Int = -1
    ) {
        binding.statusView.apply {
            isVisible = status != null

            status?.let {
                text = it
                setTextColor(textColor)
                setBackgroundResource(backgroundResId)
            }
        }
    }

    /**
     * An empty instruction only makes the view visible and keeps whatever text it already had;
     * configure relies on this.
     */
    fun showInstruction(
        instructionText: String = ""
    ) {
        binding.instructionsTextView.apply {
            isVisible = true

            if (instructionText.isNotEmpty()) {
                binding.instructionsTextView.text = instructionText
            }
        }
    }

    /**
     * This method adds an analysis listener to the QR reader view. Setting the listener stops any ongoing analysis first.
     * - a call to `startScanning` will have to be invoked after setting the listener
     */
    fun setAnalysisListener(
        executor: Executor,
        onAnalysisCompleteListener: (AnalysisResult) -> Unit
    ) {
        // Clearing first means only the new analyzer is attached to the shared ImageAnalysis.
        stopAnalysis()

        // The analyzer runs on the given executor, and each result is handed to the listener
        // unchanged.
        imageAnalysis.setAnalyzer(executor, BarcodeAnalyzer {
            notifyAnalysis(onAnalysisCompleteListener, it)
        })
    }

    private fun notifyAnalysis(
        onAnalysisComplete: (AnalysisResult) -> Unit,
        result: AnalysisResult
    ) {
        onAnalysisComplete(result)
    }

    /**
     * Start the scanning. This method stops any pending/currently active scan
     */
    fun startScanning() {
        val processCameraProvider = ProcessCameraProvider.getInstance(context)

        val lifecycleOwner = ViewLifecycles.find(this)

        // Without a lifecycle owner nothing is bound; the error is reported and the method
        // returns.
        if (lifecycleOwner == null) {
            Logger2.reportError(this, "QR Reader view lifecycle not found. Scanning cannot be started", Throwable())

            return
        }

        // The bind runs on the main executor once the provider future completes.
        processCameraProvider.addListener(
            { bindCamera(processCameraProvider, this, lifecycleOwner) },
            ContextCompat.getMainExecutor(context)
        )
    }

    private fun bindCamera(
        processCameraProvider: ListenableFuture<*>,
        view: QRCodeReaderView,
        lifecycleOwner: LifecycleOwner
    ) {
        // get() is called only from the completion listener, so the future has already finished.
        val cameraProvider = processCameraProvider.get() as ProcessCameraProvider

        val previewUseCase = Preview
            .Builder()
            .build()
        previewUseCase
            .setSurfaceProvider(view.binding.previewView.surfaceProvider)

        val cameraSelector = CameraChoice.DEFAULT_BACK_CAMERA

        // unbindAll removes every use case bound through the process-wide provider, not only this
        // view's, before binding again.
        try {
            // Unbind use cases before rebinding
            cameraProvider.unbindAll()

            // Bind use cases to camera
            val camera: Camera = cameraProvider.bindToLifecycle(
                lifecycleOwner,
                cameraSelector,
                previewUseCase,
                view.imageAnalysis
            )

            view.setupAndHandleFlash(camera)
        } catch (e: Exception) {
            Logger2.reportError(view, "QRCode reader failed to bind", e)
        }
    }

    /**
     * Stops the analysis of the video feed
     */
    fun stopAnalysis() {
        // The camera stays bound and the preview keeps running; only the analyzer is removed.
        imageAnalysis.clearAnalyzer()
    }

    /**
     * Shows the scanning instruction of the layout once the camera is set up.
     */
    fun configure() {
        showInstruction()
    }

    /**
     * The reticle view invalidates itself when its border changes.
     */
    fun setReticleBorder(border: CameraReticleView.ReticleBorder) {
        binding.reticleView.reticleBorder = border
    }
}
