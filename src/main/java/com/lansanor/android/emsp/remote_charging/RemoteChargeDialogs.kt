/*
 * Builds NavDirections for the remote-charging dialogs. Destinations without arguments reuse
 * ActionOnlyNavDirections, while the stop-error, sign-up and stop-charging routes use private data
 * classes that write their fields into a fresh Bundle each time arguments is read. The constructor
 * is private, so callers use only the companion factories.
 */
package com.lansanor.android.emsp.remote_charging

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lansanor.android.emsp.common.R
import com.lansanor.charging.dialog.DialogStyle
import java.io.Serializable

class RemoteChargeDialogs private constructor() {
    companion object {
        fun startErrorDialog(): NavDirections = ActionOnlyNavDirections(R.id.toRemoteChargeStartErrorDialog)

        fun pricesExpiredDialog(): NavDirections = ActionOnlyNavDirections(R.id.toRemoteChargePricesExpiredErrorDialog)

        fun stopErrorDialog(evseId: String): NavDirections = ToRemoteChargeStopErrorDialog(evseId)

        fun signUpDialog(descriptionText: String): NavDirections = ToSignUp(descriptionText)

        fun helpDialog(): NavDirections = ActionOnlyNavDirections(R.id.toHelpAndSupport)

        /**
         * The defaults give a cancelable, secondary-styled dialog with an empty tag and
         * animationRes 0. spannableBody may be null and is passed through as a null string
         * argument.
         */
        fun chargingDialog(
            title: String,
            buttonOk: String,
            buttonCancel: String,
            spannableBody: String?,
            cancelable: Boolean = true,
            dialogStyle: DialogStyle = DialogStyle.Secondary,
            tag: String = "",
            animationRes: Int = 0,
        ): NavDirections = ToStopChargingDialog(
            title = title,
            buttonOk = buttonOk,
            buttonCancel = buttonCancel,
            spannableBody = spannableBody,
            cancelable = cancelable,
            dialogStyle = dialogStyle,
            tag = tag,
            animationRes = animationRes
        )

        fun cancelDialog(): NavDirections = ActionOnlyNavDirections(R.id.toCancelDialog)
    }

    /**
     * Carries the EVSE id to the stop-error dialog under the argument key evse_id.
     */
    private data class ToRemoteChargeStopErrorDialog(
        val evseId: String,
    ) : NavDirections {
        override val actionId: Int = R.id.toRemoteChargeStopErrorDialog

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("evse_id", this.evseId)
                return result
            }
    }

    /**
     * The default is a two-character string of double quotes and is used only when the class is
     * built without an argument; signUpDialog always passes its text.
     */
    private data class ToSignUp(
        val descriptionText: String = "\"\"",
    ) : NavDirections {
        override val actionId: Int = R.id.toSignUp

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("descriptionText", this.descriptionText)
                return result
            }
    }

    private data class ToStopChargingDialog(
        val title: String,
        val buttonOk: String,
        val buttonCancel: String,
        val spannableBody: String?,
        val cancelable: Boolean,
        val dialogStyle: DialogStyle,
        val tag: String,
        val animationRes: Int,
    ) : NavDirections {
        override val actionId: Int = R.id.toStopChargingDialog

        /**
         * The keys match the constructor parameter names. Each read builds a new Bundle, so
         * changes to a returned Bundle do not reach later reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("title", this.title)
                result.putString("buttonOk", this.buttonOk)
                result.putString("buttonCancel", this.buttonCancel)
                result.putString("spannableBody", this.spannableBody)
                result.putBoolean("cancelable", this.cancelable)
                // The style is stored as Parcelable when DialogStyle implements that interface,
                // otherwise as Serializable; if it implements neither, no dialogStyle entry is
                // written.
                if (Parcelable::class.java.isAssignableFrom(DialogStyle::class.java)) {
                    result.putParcelable("dialogStyle", this.dialogStyle as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(DialogStyle::class.java)) {
                    result.putSerializable("dialogStyle", this.dialogStyle as Serializable)
                }
                result.putString("tag", this.tag)
                result.putInt("animationRes", this.animationRes)
                return result
            }
    }
}
