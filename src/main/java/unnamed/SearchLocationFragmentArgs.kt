/*
 * Navigation argument holder for the search location screen, rebuilt from a Bundle by fromBundle;
 * a missing key falls back to DESTINATION, the same default the constructor uses.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lansanor.android.emsp.route.SearchLocationType
import java.io.Serializable

data class SearchLocationFragmentArgs(
    val searchLocationType: SearchLocationType = SearchLocationType.DESTINATION
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchLocationFragmentArgs {
            // The bundle's class loader is set to this class's loader so stored Parcelable or
            // Serializable values of app types can be unmarshalled.
            bundle.classLoader = SearchLocationFragmentArgs::class.java.classLoader
            val _searchLocationType: SearchLocationType?
            if (bundle.containsKey("searchLocationType")) {
                // The value is read only when the type is Parcelable or Serializable; a stored
                // null throws IllegalArgumentException.
                if (Parcelable::class.java.isAssignableFrom(SearchLocationType::class.java) ||
                    Serializable::class.java.isAssignableFrom(SearchLocationType::class.java)
                ) {
                    _searchLocationType = bundle.get("searchLocationType") as SearchLocationType?
                    if (_searchLocationType == null) {
                        throw IllegalArgumentException("Argument \"searchLocationType\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(SearchLocationType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // Only an absent key gives the default, while a key present with null fails above.
                _searchLocationType = SearchLocationType.DESTINATION
            }
            return SearchLocationFragmentArgs(_searchLocationType)
        }
    }
}
