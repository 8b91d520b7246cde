package unnamed

import android.view.View
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.google.common.util.concurrent.ListenableFuture

/** A camera bound to a lifecycle (CameraX [Camera]). */
typealias BoundCamera = Camera

/** Binds camera use cases to a lifecycle (CameraX [ProcessCameraProvider]). */
typealias CameraBinder = ProcessCameraProvider

/** A result that arrives later, with listeners ([ListenableFuture]). */
typealias FutureResult<T> = ListenableFuture<T>

/** Owner of the lifecycle a camera is bound to. */
typealias LifecycleHost = LifecycleOwner

/**
 * The cameras the QR reader can pick from.
 */
object CameraChoice {
    /** The first camera on the back of the device. */
    val DEFAULT_BACK_CAMERA: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
}

/**
 * Lifecycle look-ups for views.
 */
object ViewLifecycles {
    /**
     * The lifecycle owner of the view tree [view] is attached to, or null when there is none.
     */
    fun find(view: View): LifecycleOwner? = view.findViewTreeLifecycleOwner()
}
