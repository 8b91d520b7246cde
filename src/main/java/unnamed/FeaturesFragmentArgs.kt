/*
 * Holds the single required navigation argument chargerId and rebuilds it from a Bundle.
 * fromBundle throws instead of falling back to a default: it fails when the key is absent, when
 * ChargerId is neither Parcelable nor Serializable, or when the stored value is null.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import java.io.Serializable
import androidx.navigation.NavArgs

data class FeaturesFragmentArgs(
  val chargerId: ChargerId
) : NavArgs {
  companion object {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun fromBundle(bundle: Bundle): FeaturesFragmentArgs {
      // Setting the class loader before reading lets the bundle unparcel ChargerId using this
      // app's classes.
      bundle.setClassLoader(FeaturesFragmentArgs::class.java.getClassLoader())
      val __chargerId : ChargerId?
      if (bundle.containsKey("chargerId")) {
        // The check is on the ChargerId class itself, not on the stored value, so for a given
        // build it either always passes or always throws.
        if (Parcelable::class.java.isAssignableFrom(ChargerId::class.java) ||
            Serializable::class.java.isAssignableFrom(ChargerId::class.java)) {
          __chargerId = bundle.get("chargerId") as ChargerId?
        } else {
          throw UnsupportedOperationException(ChargerId::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null fails here, separately from the missing-key case
        // below.
        if (__chargerId == null) {
          throw IllegalArgumentException("Argument \"chargerId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"chargerId\" is missing and does not have an android:defaultValue")
      }
      return FeaturesFragmentArgs(__chargerId)
    }
  }
}
