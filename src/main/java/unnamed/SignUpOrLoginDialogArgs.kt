/*
 * Reads the optional descriptionText argument from a Bundle. When the key is absent it falls back
 * to a default, but a key that is present with a null value is rejected.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

data class SignUpOrLoginDialogArgs(
  public val descriptionText: String = "\"\""
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SignUpOrLoginDialogArgs {
      bundle.classLoader = SignUpOrLoginDialogArgs::class.java.classLoader
      val __descriptionText : String?
      if (bundle.containsKey("descriptionText")) {
        __descriptionText = bundle.getString("descriptionText")
        if (__descriptionText == null) {
          throw IllegalArgumentException("Argument \"descriptionText\" is marked as non-null but was passed a null value.")
        }
      } else {
        // This matches the constructor default, so omitting the key gives the same args as
        // building the class directly.
        __descriptionText = "\"\""
      }
      return SignUpOrLoginDialogArgs(__descriptionText)
    }
  }
}
