/*
 * Holds the required firmwareUpdateUI navigation argument and rebuilds it from a Bundle.
 * fromBundle sets the bundle's class loader, checks that the key is present, reads the value and
 * rejects a missing or null one with IllegalArgumentException. Equality and hashing rest on that
 * single property.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lansanor.android.emsp.charge_at_home.firmware_update.model.FirmwareUpdateUI
import java.io.Serializable

data class FirmwareUpdateAvailableBottomSheetDialogArgs(
    val firmwareUpdateUI: FirmwareUpdateUI
) : NavArgs {
    override fun toString(): String {
        return "FirmwareUpdateAvailableBottomSheetDialogArgs(firmwareUpdateUI=$firmwareUpdateUI)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact runtime classes, so an instance of a subclass never equals this one.
        if (other == null || FirmwareUpdateAvailableBottomSheetDialogArgs::class.java != other::class.java) return false
        val that = other as FirmwareUpdateAvailableBottomSheetDialogArgs
        if (firmwareUpdateUI != that.firmwareUpdateUI) return false
        return true
    }

    override fun hashCode(): Int {
        return firmwareUpdateUI.hashCode()
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FirmwareUpdateAvailableBottomSheetDialogArgs {
            // The class loader is set before reading so that the stored Parcelable or Serializable
            // value can be rebuilt with this app's classes.
            bundle.classLoader = FirmwareUpdateAvailableBottomSheetDialogArgs::class.java.classLoader
            val __firmwareUpdateUI: FirmwareUpdateUI?
            if (bundle.containsKey("firmwareUpdateUI")) {
                // If FirmwareUpdateUI is neither Parcelable nor Serializable,
                // UnsupportedOperationException is thrown even though the key exists.
                if (Parcelable::class.java.isAssignableFrom(FirmwareUpdateUI::class.java) || Serializable::class.java.isAssignableFrom(FirmwareUpdateUI::class.java)) {
                    __firmwareUpdateUI = bundle.get("firmwareUpdateUI") as FirmwareUpdateUI?
                } else {
                    throw UnsupportedOperationException(FirmwareUpdateUI::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__firmwareUpdateUI == null) {
                    throw IllegalArgumentException("Argument \"firmwareUpdateUI\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"firmwareUpdateUI\" is missing and does not have an android:defaultValue")
            }
            return FirmwareUpdateAvailableBottomSheetDialogArgs(__firmwareUpdateUI)
        }
    }
}
