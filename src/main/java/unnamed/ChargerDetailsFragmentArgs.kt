/*
 * Holds the one required chargerId argument of a navigation destination. It rebuilds that argument
 * from a Bundle, throwing on a missing, null or non-bundleable value, and compares, hashes and
 * prints by that id alone.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import java.io.Serializable

class ChargerDetailsFragmentArgs(
    val chargerId: ChargerId
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChargerDetailsFragmentArgs {
            // Setting the class loader first lets the bundle unpack a ChargerId class defined in
            // the app.
            bundle.setClassLoader(ChargerDetailsFragmentArgs::class.java.classLoader)
            val __chargerId: ChargerId
            if (bundle.containsKey("chargerId")) {
                // The type check runs before the read, so a ChargerId that is neither Parcelable
                // nor Serializable fails with UnsupportedOperationException even when the key is
                // present.
                if (!Parcelable::class.java.isAssignableFrom(ChargerId::class.java) && !Serializable::class.java.isAssignableFrom(
                        ChargerId::class.java)) {
                    throw UnsupportedOperationException(ChargerId::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected here, separately from an absent
                // key, which fails below.
                __chargerId = bundle.get("chargerId") as ChargerId?
                    ?: throw IllegalArgumentException("Argument \"chargerId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"chargerId\" is missing and does not have an android:defaultValue")
            }
            return ChargerDetailsFragmentArgs(__chargerId)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as ChargerDetailsFragmentArgs

        if (chargerId != other.chargerId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = chargerId.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChargerDetailsFragmentArgs(" +
                "chargerId=$chargerId)"
    }
}
