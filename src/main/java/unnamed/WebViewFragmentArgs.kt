/*
 * Holds a link navigation argument that fromBundle reads from a Bundle, with a fixed default.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

data class WebViewFragmentArgs(
  val link: String = "about:blank"
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): WebViewFragmentArgs {
      bundle.classLoader = WebViewFragmentArgs::class.java.classLoader
      val __link : String?
      if (bundle.containsKey("link")) {
        __link = bundle.getString("link")
        if (__link == null) {
          throw IllegalArgumentException("Argument \"link\" is marked as non-null but was passed a null value.")
        }
      } else {
        __link = "about:blank"
      }
      return WebViewFragmentArgs(__link)
    }
  }
}
