/*
 * Carries the charger id navigation argument for the fragment and is rebuilt from a Bundle by
 * fromBundle. The constructor is private, so fromBundle is the only way to build one. Equality and
 * hashing rest on chargerId alone.
 */
package unnamed

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import java.io.Serializable
import kotlin.jvm.JvmStatic

class PVThresholdFragmentArgs private constructor(val chargerId: ChargerId) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PVThresholdFragmentArgs) return false
        if (chargerId != other.chargerId) return false
        return true
    }

    override fun hashCode(): Int = chargerId.hashCode()

    override fun toString(): String = "PVThresholdFragmentArgs(chargerId=$chargerId)"

    companion object {
        @JvmStatic
        @Suppress("deprecation")
        fun fromBundle(bundle: Bundle): PVThresholdFragmentArgs {
            // Setting the class loader lets a custom ChargerId be unpacked from the bundle.
            bundle.setClassLoader(PVThresholdFragmentArgs::class.java.classLoader)
            if (bundle.containsKey("chargerId")) {
                // Checks the ChargerId class rather than the stored value, so the outcome is the
                // same on every call.
                if (!Parcelable::class.java.isAssignableFrom(ChargerId::class.java) &&
                    !Serializable::class.java.isAssignableFrom(ChargerId::class.java)
                ) {
                    throw UnsupportedOperationException(ChargerId::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    // The deprecated untyped get returns whatever is stored. A wrong type raises
                    // ClassCastException on the cast, and null raises IllegalArgumentException
                    // below.
                    val chargerId = bundle["chargerId"] as ChargerId?
                    return PVThresholdFragmentArgs(
                        chargerId
                            ?: throw IllegalArgumentException("Argument \"chargerId\" is marked as non-null but was passed a null value.")
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"chargerId\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
