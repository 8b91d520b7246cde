package com.lansanor.android.emsp.wallet.new_card

import com.lansanor.android.emsp.shared.camera.QRCodeReaderView
import com.lansanor.charging.dialog.AlertCustomDialog
import unnamed.ScanResult
import java.util.concurrent.Executor

/*
 * The reader's and the dialog's members under the names the QR scanner sheet calls them by.
 */

/** Starts the camera preview and the analysis of its frames. */
internal fun QRCodeReaderView.startCamera() = startScanning()

/** Hands each analysed frame's result to [listener], one at a time on [executor]. */
internal fun QRCodeReaderView.startAnalysis(executor: Executor, listener: (ScanResult) -> Unit) = setAnalysisListener(executor, listener)

/** Runs [callback] when the dialog's button is clicked. */
internal fun AlertCustomDialog.doOnPositiveClick(callback: () -> Unit) = setPositiveCallback(callback)
