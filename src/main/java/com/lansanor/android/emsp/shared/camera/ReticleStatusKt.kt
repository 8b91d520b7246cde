/*
 * Sets the status message and reticle border of a QR code reader view: error and success each pair
 * colored text with a matching border, and a delayed reset returns both to default. The reset is
 * launched in the view's lifecycle scope and tracked in one file-level job.
 */
package com.lansanor.android.emsp.shared.camera

import unnamed.ColorRes
import kotlinx.coroutines.Job
import unnamed.Logger2
import kotlinx.coroutines.delay
import unnamed.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

// Shared by all reader views: scheduling a reset cancels the one still pending.
private lateinit var resetStatusJob: Job


fun QRCodeReaderView.scheduleStatusReset(delayMillis: Long = 500L){
    // A view with no lifecycle owner gets no reset, and any reset already pending is left running.
    val owner = findViewTreeLifecycleOwner() ?: run {
        Logger2.error(this, "QR Reader view lifecycle not found. Not resetting status as the view might be dead", Throwable())
        return
    }


    // Reading an unset lateinit throws, so the first call skips cancelling.
    if (::resetStatusJob.isInitialized) {
        if (resetStatusJob.isActive) resetStatusJob.cancel()
    }

    resetStatusJob = owner.lifecycleScope.launchInLifecycle {
        // With the default, the status clears 500 ms after the call unless a later schedule
        // cancels it first.
        delay(delayMillis)
        resetToDefaultState()
    }
}



fun QRCodeReaderView.resetToDefaultState(){
    showStatus(null)
    setReticleBorder(CameraReticleView.ReticleBorder.DEFAULT)
}



fun QRCodeReaderView.showError(message:String){
    // The text color is resolved to a color value here, while the background is passed as a
    // resource id.
    showStatus(message,context.getColor(ColorRes.errorTextColor),ColorRes.errorBackground)
    setReticleBorder(CameraReticleView.ReticleBorder.ERROR)
}


fun QRCodeReaderView.showSuccess(message:String){
    showStatus(message,context.getColor(ColorRes.successTextColor),ColorRes.successBackground)
    setReticleBorder(CameraReticleView.ReticleBorder.SUCCESS)
}

/** [scheduleStatusReset] with its default delay, under the name the card scanner calls it by. */
fun QRCodeReaderView.scheduleStatusResetDefaults() = scheduleStatusReset()
