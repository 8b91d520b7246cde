/*
 * Reports support only as whether the context's location permission is granted.
 */
package unnamed

import android.content.Context

class ContextChecker(
    private val context: Context,
) {
    fun isSupported(): Boolean = context.isLocationPermissionGranted()
}
