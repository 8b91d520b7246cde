package com.lansanor.android.emsp.shared.camera

import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraInfo
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** What the bound camera has (flash unit, zoom, ...). */
fun Camera.info(): CameraInfo = cameraInfo

/** Controls of the bound camera (torch, zoom, focus). */
fun Camera.control(): CameraControl = cameraControl

/**
 * Launches [block] in this lifecycle scope, so it is cancelled when the lifecycle is destroyed.
 */
fun LifecycleCoroutineScope.launchInLifecycle(block: suspend CoroutineScope.() -> Unit): Job =
    launch(block = block)
