/*
 * Reports the SDK extension version for one fixed extension and returns 0 on devices below Android
 * R.
 */
package unnamed

import android.os.Build
import android.os.ext.SdkExtensions
import androidx.annotation.RequiresApi

object SdkExtensionsHelper {

    fun getSdkExtensionVersion(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Api30Helper.getExtensionVersion()
        } else {
            0
        }
    }

    /**
     * Kept in a separate object annotated for R, so SdkExtensions is only touched after the
     * version check has passed.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    private object Api30Helper {
        fun getExtensionVersion(): Int {
            return SdkExtensions.getExtensionVersion(1000000)
        }
    }
}
