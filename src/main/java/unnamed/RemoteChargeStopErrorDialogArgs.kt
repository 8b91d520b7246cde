/*
 * Navigation arguments for a dialog, carrying one required evse_id string that is read from a
 * Bundle.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

data class RemoteChargeStopErrorDialogArgs(
    val evseId: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RemoteChargeStopErrorDialogArgs {
            bundle.classLoader = RemoteChargeStopErrorDialogArgs::class.java.classLoader
            val evseId: String
            // Throws IllegalArgumentException both when evse_id is absent and when it is present
            // but null; there is no default value.
            if (bundle.containsKey("evse_id")) {
                evseId = bundle.getString("evse_id") ?: throw IllegalArgumentException("Argument \"evse_id\" is marked as non-null but was passed a null value.");
            } else {
                throw IllegalArgumentException("Required argument \"evse_id\" is missing and does not have an android:defaultValue")
            }

            return RemoteChargeStopErrorDialogArgs(evseId)
        }
    }
}
