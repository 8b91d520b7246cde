/*
 * Hands each CameraX frame to an ML Kit barcode scanner that is limited to two formats. It reports
 * the outcome through the constructor callback: the first decoded barcode's text as a success, or
 * the scanner's exception as a failure. The frame is closed once the scanning task completes.
 */
package unnamed

import android.annotation.SuppressLint
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

/**
 * Analyze the [ImageProxy] and call the [analysisCompleteListener] callback.
 */
class BarcodeAnalyzer(
    private val analysisCompleteListener: (result: ScanResult) -> Unit
) : ImageAnalysis.Analyzer {

    /**
     * Create a [BarcodeScanner] for the QR code (256) and Data Matrix (16) formats.
     */
    private val barcodeScanner: BarcodeScanner = BarcodeScanning.getClient(
        BarcodeScannerOptions.Builder()
            .setBarcodeFormats(256, 16)
            .build()
    )

    /**
     * Passes the first barcode in list to [analysisCompleteListener].
     */
    private fun onBarcodesScanned(barcodes: List<Barcode>) {
        // Only the first barcode is reported; an empty list triggers no callback, so frames
        // without a barcode are silent.
        val barcode = barcodes.firstOrNull()
        if (barcode != null) {
            // A barcode with a null raw value is still reported, as an empty string.
            val text = barcode.rawValue ?: ""
            analysisCompleteListener.invoke(ScanResult.Success(content = text))
        }
    }

    /**
     * Passes the [exception] to [analysisCompleteListener].
     */
    private fun onScanFailed(exception: Exception) {
        analysisCompleteListener.invoke(ScanResult.Failure(exception = exception))
    }

    /**
     * Closes the [imageProxy] on complete.
     */
    private fun closeOnComplete(imageProxy: ImageProxy, task: Task<*>) {
        // Closing releases the frame so CameraX can deliver the next one for analysis.
        imageProxy.close()
    }

    /**
     * Reading imageProxy.image needs an experimental opt-in, and this suppresses that lint error.
     */
    @SuppressLint("UnsafeOptInUsageError")
    override fun analyze(imageProxy: ImageProxy) {
        imageProxy.image?.let { image ->
            val inputImage = InputImage.fromMediaImage(image, imageProxy.imageInfo.rotationDegrees)

            // The complete listener fires for both success and failure, so the frame is closed
            // whichever outcome is reported.
            barcodeScanner.process(inputImage)
                .addOnSuccessListener { barcodes -> onBarcodesScanned(barcodes) }
                .addOnFailureListener(::onScanFailed)
                .addOnCompleteListener { task ->
                    closeOnComplete(imageProxy, task)
                }
        }
    }
}
