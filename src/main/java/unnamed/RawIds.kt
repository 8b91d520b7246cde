package unnamed

import com.lansanor.android.emsp.R

/**
 * Raw resources (animations) named by the station QR scanner.
 */
object RawIds {
    const val camera_laptop_access_denied = R.raw.camera_laptop_access_denied
}
