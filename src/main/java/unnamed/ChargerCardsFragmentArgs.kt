/*
 * Reads the required chargerId navigation argument out of a Bundle and wraps it in
 * ChargerCardsFragmentArgs, throwing if the key is absent, its type cannot be stored in a Bundle,
 * or the stored value is null.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import java.io.Serializable

data class ChargerCardsFragmentArgs(
    val chargerId: ChargerId
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChargerCardsFragmentArgs {
            // The class loader is set before any read so a parcelled ChargerId can be rebuilt with
            // this app's classes.
            bundle.classLoader = ChargerCardsFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("chargerId")) {
                throw IllegalArgumentException("Required argument \"chargerId\" is missing and does not have an android:defaultValue")
            }
            // This check depends only on the ChargerId class and not on the bundle's contents.
            if (!Parcelable::class.java.isAssignableFrom(ChargerId::class.java)
                && !Serializable::class.java.isAssignableFrom(ChargerId::class.java)
            ) {
                throw UnsupportedOperationException(ChargerId::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
            // The cast accepts null so that a null value reaches the clearer error below.
            val chargerId = bundle.get("chargerId") as ChargerId?
                ?: throw IllegalArgumentException("Argument \"chargerId\" is marked as non-null but was passed a null value.")
            return ChargerCardsFragmentArgs(chargerId)
        }
    }
}
