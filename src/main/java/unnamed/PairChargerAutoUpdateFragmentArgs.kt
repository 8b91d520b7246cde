/*
 * Holds a fragment's navigation arguments and rebuilds them from a Bundle, throwing when the
 * required chargerId is absent, null or of a type a Bundle cannot carry.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import java.io.Serializable
import androidx.navigation.NavArgs

data class PairChargerAutoUpdateFragmentArgs(
    val chargerId: ChargerId,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PairChargerAutoUpdateFragmentArgs {
            // The class loader is set before reading so parcelled values can be unmarshalled.
            bundle.classLoader = PairChargerAutoUpdateFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("chargerId")) {
                throw IllegalArgumentException("Required argument \"chargerId\" is missing and does not have an android:defaultValue")
            }

            // ChargerId must implement Parcelable or Serializable, otherwise
            // UnsupportedOperationException is thrown.
            if (!Parcelable::class.java.isAssignableFrom(ChargerId::class.java) &&
                !Serializable::class.java.isAssignableFrom(ChargerId::class.java)
            ) {
                throw UnsupportedOperationException(ChargerId::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            // A key that exists but maps to null still fails here.
            val chargerId = bundle.get("chargerId") as ChargerId?
            if (chargerId == null) {
                throw IllegalArgumentException("Argument \"chargerId\" is marked as non-null but was passed a null value.")
            }

            return PairChargerAutoUpdateFragmentArgs(chargerId)
        }
    }
}
