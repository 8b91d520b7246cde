/*
 * Navigation arguments holding one required ChargerId, with equality and hashing on that id and a
 * factory that rebuilds them from a Bundle. fromBundle checks that the key exists, that the type
 * can be stored in a Bundle and that the stored value is non-null, throwing on each failure.
 */
package unnamed

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import java.io.Serializable

class SolarPanelsFragmentArgs(val chargerId: ChargerId) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SolarPanelsFragmentArgs) return false

        return chargerId == other.chargerId
    }
    override fun hashCode(): Int = chargerId.hashCode()

    override fun toString(): String {
        return "PVSolarPanelsFragmentArgs(chargerId=$chargerId)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SolarPanelsFragmentArgs {
            // Set first so the Bundle can load the ChargerId class when it unparcels the value.
            bundle.setClassLoader(SolarPanelsFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("chargerId")) {
                throw IllegalArgumentException("Required argument \"chargerId\" is missing and does not have an android:defaultValue")
            }
            // Checked on the class itself at runtime; a type that is neither Parcelable nor
            // Serializable throws before any read.
            if (!Parcelable::class.java.isAssignableFrom(ChargerId::class.java) &&
                !Serializable::class.java.isAssignableFrom(ChargerId::class.java)
            ) {
                throw UnsupportedOperationException(
                    ChargerId::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // A key that is present but holds null reaches this throw.
            val chargerId = bundle.get("chargerId") as ChargerId?
                ?: throw IllegalArgumentException("Argument \"chargerId\" is marked as non-null but was passed a null value.")
            return SolarPanelsFragmentArgs(chargerId)
        }
    }
}
