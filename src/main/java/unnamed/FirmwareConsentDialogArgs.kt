package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs
import com.lansanor.android.emsp.charge_at_home.firmware_update.model.FirmwareConsentUI

/**
 * Navigation arguments of the firmware consent dialog: the chargers and firmware to consent to,
 * under the key "firmwareUpdateUI" that FirmwareConsentDirections writes.
 */
class FirmwareConsentDialogArgs(
    val firmwareUpdateUi: FirmwareConsentUI,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FirmwareConsentDialogArgs {
            bundle.classLoader = FirmwareConsentDialogArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            val firmwareUpdateUi = bundle.getParcelable<FirmwareConsentUI>("firmwareUpdateUI")
                ?: throw IllegalArgumentException("Required argument \"firmwareUpdateUI\" is missing or null")
            return FirmwareConsentDialogArgs(firmwareUpdateUi)
        }
    }
}
