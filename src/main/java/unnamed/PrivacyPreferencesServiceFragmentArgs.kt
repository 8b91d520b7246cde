/*
 * Navigation arguments holding one required, non-null ServiceCategory, rebuilt from a Bundle by
 * fromBundle.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lansanor.android.emsp.privacy.ServiceCategory
import java.io.Serializable

data class PrivacyPreferencesServiceFragmentArgs(
    val serviceCategory: ServiceCategory,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PrivacyPreferencesServiceFragmentArgs {
            // Set before any read so the bundle can unmarshal the ServiceCategory value with this
            // class's loader.
            bundle.classLoader = PrivacyPreferencesServiceFragmentArgs::class.java.classLoader
            // A missing key throws IllegalArgumentException.
            require(bundle.containsKey("serviceCategory")) { "Required argument \"serviceCategory\" is missing and does not have an android:defaultValue" }
            // Checked before the value is read: ServiceCategory must be Parcelable or
            // Serializable, else UnsupportedOperationException.
            if (!(Parcelable::class.java.isAssignableFrom(ServiceCategory::class.java) || Serializable::class.java.isAssignableFrom(ServiceCategory::class.java))) {
                throw UnsupportedOperationException("${ServiceCategory::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            // A stored value of another type fails this cast with ClassCastException; a stored
            // null passes the cast and is then rejected by requireNotNull.
            val serviceCategory: ServiceCategory? = bundle["serviceCategory"] as ServiceCategory?
            requireNotNull(serviceCategory) { "Argument \"serviceCategory\" is marked as non-null but was passed a null value." }
            return PrivacyPreferencesServiceFragmentArgs(serviceCategory)
        }
    }
}
