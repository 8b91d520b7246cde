/*
 * Builds the navigation directions that the remote charge screen hands to its navigation
 * controller. Actions without arguments use ActionOnlyNavDirections. Actions with arguments use
 * the private Directions class, whose Bundle comes from a single putString or from a dialog args
 * class's toBundle(). The MapDirections extension builds the same kind of direction as an
 * anonymous object. The private constructor leaves the companion functions as the only way in.
 */
package com.lansanor.android.emsp.remote_charging

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lansanor.android.emsp.R
import com.lansanor.android.emsp.map.MapDirections
import com.lansanor.charging.dialog.DialogStyle
import unnamed.AlertCustomDialogArgs
import unnamed.ConfirmOrCancelDialogArgs

/** The ways out of the remote charge screen, each an action id with its arguments. */
class RemoteChargeFragmentDirections private constructor() {

    /**
     * Pairs an action id with a Bundle prepared beforehand. The default empty Bundle is evaluated
     * anew for each instance, so no two directions share one.
     */
    private class Directions(override val actionId: Int, override val arguments: Bundle = Bundle()) : NavDirections

    companion object {
        /**
         * The result carries only the action id; its arguments are empty.
         */
        fun actionToChargingHistory(): NavDirections = ActionOnlyNavDirections(R.id.actionToChargingHistory)

        /**
         * The id travels under the key "evseId", so the receiving side must read that same key.
         */
        fun actionToStationDetails(evseId: String): NavDirections =
            Directions(R.id.actionToStationDetails, Bundle().apply { putString("evseId", evseId) })

        fun actionToStationSearch(): NavDirections = ActionOnlyNavDirections(R.id.actionToStationSearch)

        fun actionToTermsAndConditions(): NavDirections = ActionOnlyNavDirections(R.id.actionToTermsAndConditions)

        /** The alert dialog with [message] as its title and no further text. */
        fun actionToInfoDialog(message: String): NavDirections = Directions(
            R.id.actionToInfoDialog,
            AlertCustomDialogArgs(titleText = message, descriptionText = "", buttonText = "").toBundle(),
        )

        /**
         * The confirm-or-cancel dialog; its answer comes back as "positive_click_event" or
         * "negative_click_event" carrying [requestKey].
         */
        fun actionToConfirmOrCancelDialog(
            title: String,
            buttonOk: String,
            buttonCancel: String,
            spannableBody: String?,
            dialogStyle: DialogStyle = DialogStyle.Secondary,
            requestKey: String = "",
        ): NavDirections = Directions(
            R.id.actionToConfirmOrCancelDialog,
            ConfirmOrCancelDialogArgs(
                title = title,
                buttonOk = buttonOk,
                buttonCancel = buttonCancel,
                spannableBody = spannableBody,
                dialogStyle = dialogStyle,
                tag = requestKey,
            ).toBundle(),
        )

        fun actionToMap(): NavDirections = ActionOnlyNavDirections(R.id.actionToMap)
    }
}

/** The alert dialog, with the arguments of [AlertCustomDialogArgs] in their order. */
fun MapDirections.Companion.actionToAlertDialog(
    titleText: String,
    descriptionText: String,
    buttonText: String,
    secondDescriptionText: String?,
    secondDescriptionHtml: String?,
): NavDirections = object : NavDirections {
    override val actionId: Int = R.id.actionToAlertCustomDialog
    // This initializer runs once, when the object is created. Every read of arguments then returns
    // that same Bundle, holding the values passed to actionToAlertDialog.
    override val arguments: Bundle = AlertCustomDialogArgs(
        titleText = titleText,
        descriptionText = descriptionText,
        buttonText = buttonText,
        secondDescriptionText = secondDescriptionText,
        secondDescriptionHtml = secondDescriptionHtml,
    ).toBundle()
}
