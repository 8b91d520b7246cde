/*
 * Reads the required chargerId navigation argument from a Bundle.
 */
package unnamed

import androidx.navigation.NavArgs
import android.os.Bundle

data class FeedInPriceFragmentArgs(
  public val chargerId: String
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): FeedInPriceFragmentArgs {
      // The class loader is set before any value is read from the bundle.
      bundle.classLoader = FeedInPriceFragmentArgs::class.java.classLoader
      val __chargerId : String?
      if (bundle.containsKey("chargerId")) {
        __chargerId = bundle.getString("chargerId")
        if (__chargerId == null) {
          throw IllegalArgumentException("Argument \"chargerId\" is marked as non-null but was passed a null value.")
        }
      } else {
        // There is no default, so a missing key fails here with IllegalArgumentException. A key
        // that is present but holds null also fails, at the check above.
        throw IllegalArgumentException("Required argument \"chargerId\" is missing and does not have an android:defaultValue")
      }
      return FeedInPriceFragmentArgs(__chargerId)
    }
  }
}
