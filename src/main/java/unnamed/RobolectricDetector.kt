/*
 * Detects a Robolectric run by matching the lowercased build fingerprint, checked once per
 * process.
 */
package unnamed

import android.os.Build
import java.util.Locale

class RobolectricDetector {
    companion object {
        @JvmStatic
        val isRobolectric =
            Build.FINGERPRINT.lowercase(Locale.ROOT) == "robolectric"
    }
}
