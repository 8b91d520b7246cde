/*
 * Rebuilds the distance-units dialog's navigation argument from a Bundle and throws instead of
 * returning a partial object.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lansanor.android.emsp.settings.DistanceUnits
import java.io.Serializable

data class DistanceUnitsDialogFragmentArgs(
    val currentDistanceUnitArgs: DistanceUnits
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DistanceUnitsDialogFragmentArgs {
            // The class loader is set before reading so that a Parcelable value can be rebuilt
            // with this app's classes.
            bundle.setClassLoader(DistanceUnitsDialogFragmentArgs::class.java.classLoader)
            val __currentDistanceUnitArgs : DistanceUnits?
            if (bundle.containsKey("currentDistanceUnitArgs")) {
                // This check depends only on the DistanceUnits class, so it either always passes
                // or always throws UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(DistanceUnits::class.java) ||
                        Serializable::class.java.isAssignableFrom(DistanceUnits::class.java)) {
                    __currentDistanceUnitArgs = bundle.get("currentDistanceUnitArgs") as DistanceUnits?
                } else {
                    throw UnsupportedOperationException(DistanceUnits::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but maps to null is rejected with
                // IllegalArgumentException, just like a missing key.
                if (__currentDistanceUnitArgs == null) {
                    throw IllegalArgumentException("Argument \"currentDistanceUnitArgs\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"currentDistanceUnitArgs\" is missing and does not have an android:defaultValue")
            }
            return DistanceUnitsDialogFragmentArgs(__currentDistanceUnitArgs)
        }
    }
}
