/*
 * Builds the navigation directions for the login flow's dialogs: two error dialogs, no-connection,
 * server error, timeout, account-locked and email verification. The direction classes are private,
 * so the companion factories are the only way to get them. Each returns a NavDirections value that
 * exposes an action id and an arguments Bundle. The two error variants and ToVerifyEmail copy
 * their fields into a new Bundle under fixed string keys. The four no-argument dialogs reuse
 * ActionOnlyNavDirections, which carries only the action id.
 */
package com.lansanor.android.emsp.login

import android.os.Bundle
import android.os.Parcelable
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import java.io.Serializable
import unnamed.ActionIds
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class LoginDialogs {

    companion object {
        /**
         * Takes the same parameters and defaults as showError and differs only in the action id it
         * targets. By default there is no second description, icon and animation are 0, the text
         * is centered, the html tag is DEFAULT, and the dialog is cancelable.
         */
        fun popUpToError(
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
        ): NavDirections = PopUpToErrorDialog(
            titleText,
            descriptionText,
            buttonText,
            secondDescriptionText,
            secondDescriptionHtml,
            closeFragment,
            shouldShowCloseButton,
            icon,
            centerDescriptionText,
            htmlTag,
            cancelable,
            animationRes
        )

        /**
         * Nullable second-description arguments are not dropped; they end up as null entries under
         * their keys in the resulting Bundle.
         */
        fun showError(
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
        ): NavDirections = ShowErrorDialog(
            titleText,
            descriptionText,
            buttonText,
            secondDescriptionText,
            secondDescriptionHtml,
            closeFragment,
            shouldShowCloseButton,
            icon,
            centerDescriptionText,
            htmlTag,
            cancelable,
            animationRes
        )

        /**
         * These actions carry no data, so ActionOnlyNavDirections yields an empty arguments Bundle
         * for each.
         */
        fun noConnectionDialog(): NavDirections = ActionOnlyNavDirections(ActionIds.noConnectionDialog)
        fun serverErrorDialog(): NavDirections = ActionOnlyNavDirections(ActionIds.serverErrorDialog)
        fun timeoutDialog(): NavDirections = ActionOnlyNavDirections(ActionIds.timeoutDialog)
        fun accountLockedDialog(): NavDirections = ActionOnlyNavDirections(ActionIds.accountLockedDialog)
        /**
         * Even when left at the false default, isFromOnboarding is always written into the Bundle,
         * so the key is present on every navigation.
         */
        fun toVerifyEmail(isFromOnboarding: Boolean = false): NavDirections = ToVerifyEmail(isFromOnboarding)

    }

    /**
     * A data class gives value equality over all twelve fields, so two calls with identical
     * arguments produce equal directions.
     */
    private data class PopUpToErrorDialog(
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
        override val actionId: Int get() = ActionIds.popUpToErrorDialog
        /**
         * The getter builds a fresh Bundle on every read. The keys are literal strings, not
         * derived from the property names, so renaming a property leaves its key unchanged.
         */
        override val arguments: Bundle get() {
            return Bundle().also {
                it.putString("titleText", titleText)
                it.putString("descriptionText", descriptionText)
                it.putString("buttonText", buttonText)
                // putString accepts null, so when no second description is given the key is still
                // stored, with a null value.
                it.putString("secondDescriptionText", secondDescriptionText)
                it.putString("secondDescriptionHtml", secondDescriptionHtml)
                it.putBoolean("closeFragment", closeFragment)
                it.putBoolean("shouldShowCloseButton", shouldShowCloseButton)
                it.putInt("icon", icon)
                it.putBoolean("centerDescriptionText", centerDescriptionText)
                // The write method is chosen from the runtime type of Tag. Parcelable is checked
                // first, then Serializable. If Tag implements neither, no htmlTag entry is written
                // at all.
                if (Parcelable::class.java.isAssignableFrom(HtmlTextView.Tag::class.java)) {
                    // This cast only runs after the isAssignableFrom check above has confirmed
                    // that Tag is Parcelable.
                    it.putParcelable("htmlTag", htmlTag as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(HtmlTextView.Tag::class.java)) {
                    it.putSerializable("htmlTag", htmlTag)
                }
                it.putBoolean("cancelable", cancelable)
                it.putInt("animationRes", animationRes)
            }
        }
    }


    /**
     * Has the same fields and the same Bundle keys as PopUpToErrorDialog; only actionId points to
     * a different action.
     */
    private data class ShowErrorDialog(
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
        override val actionId: Int get() = ActionIds.showErrorDialog
        override val arguments: Bundle get() {
            return Bundle().also {
                it.putString("titleText", titleText)
                it.putString("descriptionText", descriptionText)
                it.putString("buttonText", buttonText)
                it.putString("secondDescriptionText", secondDescriptionText)
                it.putString("secondDescriptionHtml", secondDescriptionHtml)
                it.putBoolean("closeFragment", closeFragment)
                it.putBoolean("shouldShowCloseButton", shouldShowCloseButton)
                it.putInt("icon", icon)
                it.putBoolean("centerDescriptionText", centerDescriptionText)
                // Uses the same runtime type choice as PopUpToErrorDialog: if Tag is neither
                // Parcelable nor Serializable, htmlTag is left out of the Bundle.
                if (Parcelable::class.java.isAssignableFrom(HtmlTextView.Tag::class.java)) {
                    it.putParcelable("htmlTag", htmlTag as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(HtmlTextView.Tag::class.java)) {
                    it.putSerializable("htmlTag", htmlTag)
                }
                it.putBoolean("cancelable", cancelable)
                it.putInt("animationRes", animationRes)
            }
        }
    }

    /**
     * The default value here is never relied on, because toVerifyEmail always passes its own
     * isFromOnboarding value.
     */
    private data class ToVerifyEmail(
        val isFromOnboarding: Boolean = false
    ) : NavDirections {

        override val actionId: Int get() = ActionIds.toVerifyEmail

        override val arguments: Bundle get() {
            return Bundle().also {
                it.putBoolean("isFromOnboarding", isFromOnboarding)
            }
        }
    }

}
