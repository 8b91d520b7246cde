/*
 * Reads the privacy category details screen's argument back out of a navigation bundle. fromBundle
 * returns the args only when the "serviceCategory" key is present, the category type can be stored
 * in a bundle, and the value is non-null. Otherwise it throws.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lansanor.android.emsp.privacy.ServiceCategory
import java.io.Serializable

/**
 * The argument of the privacy category details screen: the [category] that
 * PrivacyDestinations.privacyPreferencesDetails puts in the bundle under "serviceCategory".
 */
data class PrivacyPreferencesDetailsArgs(
    val category: ServiceCategory,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PrivacyPreferencesDetailsArgs {
            // The class loader is set before the value is read, so that the category is restored
            // with the app's classes.
            bundle.classLoader = PrivacyPreferencesDetailsArgs::class.java.classLoader
            require(bundle.containsKey("serviceCategory")) { "Required argument \"serviceCategory\" is missing and does not have an android:defaultValue" }
            // This checks the type, not the value, so it gives the same answer for every bundle.
            // An enum passes because enums are Serializable.
            if (!(Parcelable::class.java.isAssignableFrom(ServiceCategory::class.java) || Serializable::class.java.isAssignableFrom(ServiceCategory::class.java))) {
                throw UnsupportedOperationException("${ServiceCategory::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            // A value of another type throws ClassCastException here. A null passes the cast, and
            // requireNotNull then turns it into IllegalArgumentException.
            val category: ServiceCategory? = bundle["serviceCategory"] as ServiceCategory?
            requireNotNull(category) { "Argument \"serviceCategory\" is marked as non-null but was passed a null value." }
            return PrivacyPreferencesDetailsArgs(category)
        }
    }
}
