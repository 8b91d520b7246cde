/*
 * Holds the navigation argument for the legal screen and rebuilds it from a Bundle, which must
 * carry a non-null LegalDocumentType under the key "type".
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lansanor.charging.legal.ui.LegalDocumentType
import java.io.Serializable

public data class LegalFragmentArgs(
  public val type: LegalDocumentType,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): LegalFragmentArgs {
      // Setting this class's loader lets a Parcelable or Serializable value in the bundle be
      // unmarshalled.
      bundle.setClassLoader(LegalFragmentArgs::class.java.getClassLoader())
      val __type : LegalDocumentType?
      if (bundle.containsKey("type")) {
        // Accepts the value only if the type can be stored in a bundle; otherwise the read fails
        // with UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(LegalDocumentType::class.java) ||
            Serializable::class.java.isAssignableFrom(LegalDocumentType::class.java)) {
          __type = bundle.get("type") as LegalDocumentType?
        } else {
          throw UnsupportedOperationException(LegalDocumentType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      return LegalFragmentArgs(__type)
    }
  }
}
