/*
 * Maps each permission kind to its Android manifest permission string, read through the permission
 * property.
 */
package unnamed

import android.Manifest

enum class PermissionType(val permission: String) {
    Camera(Manifest.permission.CAMERA),
    Storage(Manifest.permission.WRITE_EXTERNAL_STORAGE),
    Location(Manifest.permission.ACCESS_FINE_LOCATION),
    PushNotification(Manifest.permission.POST_NOTIFICATIONS),
}
