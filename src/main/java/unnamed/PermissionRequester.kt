/*
 * Requests one runtime permission for a fragment. If the permission is already granted, the
 * callback runs at once with true. Otherwise the request goes through the hosting activity, which
 * must be a PermissionActivity.
 */
package unnamed

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

class PermissionRequester(private val fragmentContext: Fragment, private val permission: PermissionType) {
    /**
     * requireContext throws if the fragment is not attached.
     */
    private fun isPermissionGranted(): Boolean =
        ContextCompat.checkSelfPermission(
            fragmentContext.requireContext(),
            permission.permission
        ) == PackageManager.PERMISSION_GRANTED

    private fun requestViaActivity(block: (granted: Boolean) -> Unit) {
        val activity = fragmentContext.requireActivity()

        if (activity is PermissionActivity) {
            activity.setListener { granted -> block(granted) }
            when (permission) {
                // Each permission type is launched through its own launcher on the activity, which
                // is passed the permission string.
                PermissionType.Camera -> activity.camera.launch(permission.permission)
                PermissionType.Storage -> activity.storage.launch(permission.permission)
                PermissionType.Location -> activity.location.launch(permission.permission)
                PermissionType.PushNotification -> activity.pushNotification.launch(permission.permission)
            }
        } else {
            // In this branch only an error is logged, and block is never called. The Throwable
            // exists only to carry a stack trace into the log.
            val error = Throwable()
            AppLogger.error(
                this,
                "PermissionActivity not found for requesting permissions for ${permission.permission} in ${fragmentContext.javaClass.canonicalName}",
                error
            )
        }
    }

    fun requestPermission(block: (granted: Boolean) -> Unit) {
        if (isPermissionGranted()) {
            block(true)
        } else {
            requestViaActivity(block)
        }
    }
}
