/*
 * Builds the NavDirections that the account details screen navigates with. The companion functions
 * return either an ActionOnlyNavDirections, which carries only an action id and no arguments, or
 * one of two private data classes. Those classes pack their constructor values into a fresh Bundle
 * under fixed string keys whenever their arguments getter is read. Callers only ever see the
 * NavDirections interface, so the concrete argument classes stay hidden behind these factory
 * functions.
 */
package com.lansanor.android.emsp.account_details

import android.os.Bundle
import android.os.Parcelable
import com.lansanor.android.emsp.R
import com.lansanor.android.emsp.network.api.chargeAndPay.models.ChargeAndPayAddress
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import java.io.Serializable
import unnamed.ActionIds
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class AccountDetailsDirections {
    companion object {

        /**
         * Nothing is checked here: a ChargeAndPayAddress that is neither Parcelable nor
         * Serializable only fails once arguments is read.
         */
        fun toAddPaymentMethod(invoiceAddress: ChargeAndPayAddress): NavDirections = ToAddPaymentMethod(invoiceAddress)

        fun toPaymentSuccess(): NavDirections = ActionOnlyNavDirections(ActionIds.paymentDataSuccessfulKycDialog)

        fun toPaymentRetry(): NavDirections = ActionOnlyNavDirections(ActionIds.action_dismiss_and_retry)

        fun toPaymentCancelled(): NavDirections = ActionOnlyNavDirections(ActionIds.action_dismiss_and_cancel)

        /** The default payment card's details. */
        fun toPaymentMethodDetails(): NavDirections = ActionOnlyNavDirections(R.id.toPaymentMethodDetails)

        /**
         * After the password reset mail was requested: its confirmation
         * (RequestPasswordChangeDialogFragment), whose Reset sends it again.
         */
        fun toHome(): NavDirections = ActionOnlyNavDirections(ActionIds.requestPasswordChangeDialogFragment)

        /**
         * Every argument is forwarded by name, so the data class's constructor order can change
         * without breaking this call; icon and animationRes default to 0 and are passed on
         * unchanged.
         */
        fun toGenericErrorDialog(
            titleText: String,
            descriptionText: String,
            buttonText: String,
            secondDescriptionText: String? = null,
            secondDescriptionHtml: String? = null,
            closeFragment: Boolean = false,
            shouldShowCloseButton: Boolean = false,
            icon: Int = 0,
            centerDescriptionText: Boolean = true,
            htmlTag: HtmlTextView.Tag = HtmlTextView.Tag.DEFAULT,
            cancelable: Boolean = true,
            animationRes: Int = 0
        ): NavDirections = ToGenericErrorDialog(
            titleText = titleText,
            descriptionText = descriptionText,
            buttonText = buttonText,
            secondDescriptionText = secondDescriptionText,
            secondDescriptionHtml = secondDescriptionHtml,
            closeFragment = closeFragment,
            shouldShowCloseButton = shouldShowCloseButton,
            icon = icon,
            centerDescriptionText = centerDescriptionText,
            htmlTag = htmlTag,
            cancelable = cancelable,
            animationRes = animationRes
        )
    }

    private data class ToAddPaymentMethod(
        val invoiceAddress: ChargeAndPayAddress
    ) : NavDirections {
        override val actionId: Int = ActionIds.confirm_data

        /**
         * This is a getter, not a stored value, so each read builds a new Bundle from the current
         * field.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                when {
                    // Parcelable is tested first, so a type implementing both interfaces is stored
                    // with putParcelable; the check is on the declared class, not on the runtime
                    // object.
                    Parcelable::class.java.isAssignableFrom(ChargeAndPayAddress::class.java) ->
                        putParcelable("invoiceAddress", invoiceAddress as Parcelable)
                    // Serializable is the fallback; with neither interface the getter throws
                    // UnsupportedOperationException naming the class.
                    Serializable::class.java.isAssignableFrom(ChargeAndPayAddress::class.java) ->
                        putSerializable("invoiceAddress", invoiceAddress as Serializable)
                    else -> throw UnsupportedOperationException(ChargeAndPayAddress::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
    }

    private data class ToGenericErrorDialog(
        val titleText: String,
        val descriptionText: String,
        val buttonText: String,
        val secondDescriptionText: String?,
        val secondDescriptionHtml: String?,
        val closeFragment: Boolean,
        val shouldShowCloseButton: Boolean,
        val icon: Int,
        val centerDescriptionText: Boolean,
        val htmlTag: HtmlTextView.Tag,
        val cancelable: Boolean,
        val animationRes: Int
    ) : NavDirections {
        override val actionId: Int = ActionIds.genericErrorDialog

        /**
         * Each key repeats its property's name as a literal string, so renaming a property does
         * not rename its key.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("titleText", titleText)
                putString("descriptionText", descriptionText)
                putString("buttonText", buttonText)
                // Null second descriptions are still written, so the key is present with a null
                // value rather than absent.
                putString("secondDescriptionText", secondDescriptionText)
                putString("secondDescriptionHtml", secondDescriptionHtml)
                putBoolean("closeFragment", closeFragment)
                putBoolean("shouldShowCloseButton", shouldShowCloseButton)
                putInt("icon", icon)
                putBoolean("centerDescriptionText", centerDescriptionText)
                // This uses the same Parcelable-then-Serializable order as ToAddPaymentMethod, but
                // with no else branch: a Tag type that is neither leaves htmlTag out of the bundle
                // instead of throwing.
                when {
                    Parcelable::class.java.isAssignableFrom(HtmlTextView.Tag::class.java) ->
                        putParcelable("htmlTag", htmlTag as Parcelable)
                    Serializable::class.java.isAssignableFrom(HtmlTextView.Tag::class.java) ->
                        putSerializable("htmlTag", htmlTag as Serializable)
                }
                putBoolean("cancelable", cancelable)
                putInt("animationRes", animationRes)
            }
    }
}
