package unnamed

import android.view.View
import androidx.camera.core.CameraSelector
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner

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
