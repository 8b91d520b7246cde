/*
 * Holds the required chargerId navigation argument and rebuilds it from a Bundle, rejecting a
 * missing or null value.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

data class ChargeAtHomeHistoryFragmentArgs(
  val chargerId: String
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ChargeAtHomeHistoryFragmentArgs {
      // Points the bundle at this class's loader before any value is read from it.
      bundle.classLoader = ChargeAtHomeHistoryFragmentArgs::class.java.classLoader
      val __chargerId : String?
      if (bundle.containsKey("chargerId")) {
        __chargerId = bundle.getString("chargerId")
        if (__chargerId == null) {
          throw IllegalArgumentException("Argument \"chargerId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"chargerId\" is missing and does not have an android:defaultValue")
      }
      return ChargeAtHomeHistoryFragmentArgs(__chargerId)
    }
  }
}
