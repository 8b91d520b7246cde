/*
 * Provides three navigation actions used from the firmware consent flow. One carries a
 * FirmwareConsentUI to the consent destination under the key "firmwareUpdateUI". The other two are
 * later and now actions that carry only their destination id.
 */
package com.lansanor.android.emsp.charge_at_home.firmware_update

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lansanor.android.emsp.charge_at_home.firmware_update.model.FirmwareConsentUI
import java.io.Serializable
import unnamed.IdRes

class FirmwareConsentDirections private constructor() {
    private data class ToFirmwareConsent(
        private val firmwareUpdateUI: FirmwareConsentUI
    ) : NavDirections {
        override val actionId: Int = IdRes.action_open_firmware_consent

        /**
         * The Bundle is built only when it is read, so an unsupported type fails at navigation
         * time, not when the action is created.
         */
        override val arguments: Bundle
            @Suppress("CyclomaticComplexMethod")
            get() {
                val result = Bundle()
                // Parcelable is checked first, so a type that implements both interfaces is stored
                // as Parcelable.
                if (Parcelable::class.java.isAssignableFrom(FirmwareConsentUI::class.java)) {
                    result.putParcelable("firmwareUpdateUI", this.firmwareUpdateUI as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(FirmwareConsentUI::class.java)) {
                    result.putSerializable("firmwareUpdateUI", this.firmwareUpdateUI as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        FirmwareConsentUI::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }

    companion object {
        fun newFirmwareConsentAction(firmwareUpdateUI: FirmwareConsentUI): NavDirections =
            ToFirmwareConsent(
                firmwareUpdateUI
            )

        /**
         * ActionOnlyNavDirections sends only the action id, so the target destination gets no
         * arguments.
         */
        fun createLaterAction(): NavDirections =
            ActionOnlyNavDirections(IdRes.action_open_firmware_update_later)

        fun createNowAction(): NavDirections =
            ActionOnlyNavDirections(IdRes.action_open_update_now)
    }
}
