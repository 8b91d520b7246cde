/*
 * Holds the single navigation argument for the charger auth mode screen and rebuilds it from a
 * Bundle. It throws if the key is missing, if the type cannot be stored in a Bundle, or if the
 * value is null.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import java.io.Serializable

data class ChargerAuthModeFragmentArgs(
    val chargerId: ChargerId
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChargerAuthModeFragmentArgs {
            // The class loader is set before reading so that a Parcelable or Serializable
            // ChargerId can be restored with this class's loader.
            bundle.classLoader = ChargerAuthModeFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("chargerId")) {
                throw IllegalArgumentException("Required argument \"chargerId\" is missing and does not have an android:defaultValue")
            }
            // A Bundle can only hold ChargerId if it is Parcelable or Serializable, so any other
            // type is rejected here.
            if (!Parcelable::class.java.isAssignableFrom(ChargerId::class.java) &&
                !Serializable::class.java.isAssignableFrom(ChargerId::class.java)
            ) {
                throw UnsupportedOperationException(ChargerId::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A key that is present may still map to null, so the cast is nullable and the result
            // is checked next.
            val chargerId = bundle.get("chargerId") as ChargerId?
            if (chargerId == null) {
                throw IllegalArgumentException("Argument \"chargerId\" is marked as non-null but was passed a null value.")
            }
            return ChargerAuthModeFragmentArgs(chargerId)
        }
    }
}
