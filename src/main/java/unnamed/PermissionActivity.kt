package unnamed

import androidx.activity.result.ActivityResultLauncher

/**
 * An activity that can request runtime permissions for its fragments, see [PermissionRequester].
 * One launcher per [PermissionType]; the result of the latest request goes to the listener set
 * last.
 */
interface PermissionActivity {
    val camera: ActivityResultLauncher<String>
    val storage: ActivityResultLauncher<String>
    val location: ActivityResultLauncher<String>
    val pushNotification: ActivityResultLauncher<String>

    fun setListener(listener: (granted: Boolean) -> Unit)
}
