/*
 * Navigation arguments for the charger-name edit screen, rebuilt from a Bundle by fromBundle,
 * which requires a non-null chargerId and throws otherwise.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import java.io.Serializable
import androidx.navigation.NavArgs

data class EditChargerNameFragmentArgs(
  val chargerId: ChargerId
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EditChargerNameFragmentArgs {
      // Sets the class loader so a Parcelable or Serializable ChargerId can be unmarshalled from
      // this module's classes.
      bundle.classLoader = EditChargerNameFragmentArgs::class.java.classLoader
      val __chargerId : ChargerId?
      if (bundle.containsKey("chargerId")) {
        if (Parcelable::class.java.isAssignableFrom(ChargerId::class.java) ||
            Serializable::class.java.isAssignableFrom(ChargerId::class.java)) {
          // The nullable cast lets a stored null through; the check below rejects it.
          __chargerId = bundle.get("chargerId") as ChargerId?
        } else {
          throw UnsupportedOperationException(ChargerId::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected like a missing key, so chargerId is
        // never null.
        if (__chargerId == null) {
          throw IllegalArgumentException("Argument \"chargerId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"chargerId\" is missing and does not have an android:defaultValue")
      }
      return EditChargerNameFragmentArgs(__chargerId)
    }
  }
}
