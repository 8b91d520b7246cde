/*
 * Holds the navigation arguments for a destination that needs exactly one non-null ChargerId,
 * rebuilt from a Bundle through fromBundle.
 */
package unnamed

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import java.io.Serializable

data class NightModeFragmentArgs(
    val chargerId: ChargerId
) : NavArgs {
    companion object {
        @JvmStatic
        @JvmName("fromBundle")
        fun fromBundle(bundle: Bundle): NightModeFragmentArgs {
            // Sets the class loader before reading so that a parcelled ChargerId can be
            // unmarshalled with this module's classes.
            bundle.classLoader = NightModeFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("chargerId")) {
                throw IllegalArgumentException("Required argument \"chargerId\" is missing and does not have an android:defaultValue")
            }

            // This check looks only at ChargerId's class, so it passes or fails the same way on
            // every call, whatever the bundle holds.
            if (!Parcelable::class.java.isAssignableFrom(ChargerId::class.java) &&
                !Serializable::class.java.isAssignableFrom(ChargerId::class.java)
            ) {
                throw UnsupportedOperationException("${ChargerId::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            // A key that is present but maps to null still fails here, because the argument is
            // non-null.
            return NightModeFragmentArgs(
                bundle.get("chargerId") as ChargerId?
                    ?: throw IllegalArgumentException("Argument \"chargerId\" is marked as non-null but was passed a null value.")
            )
        }
    }
}
