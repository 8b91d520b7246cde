/*
 * Creates the navigation requests for the e-mail sign-up screen: e-mail verification, country
 * selection, an error dialog and a web viewer. It has the same shape as
 * SignUpNavigationDirections, without toDefaultScreen and with toVerifyEmail added. The shared
 * actions use the same ActionIds and the same Bundle keys, so a destination reached through either
 * class receives the same entries. Each factory returns a private data class whose arguments
 * getter copies its fields into a fresh Bundle when read.
 */
package com.lansanor.android.emsp.sign_up

import android.os.Bundle
import android.os.Parcelable
import com.lansanor.android.emsp.country_selection.SelectionMode
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import java.io.Serializable
import unnamed.ActionIds
import androidx.navigation.NavDirections

class SignUpNavigationDirectionsWithEmail {
    companion object {
        /**
         * No default here, so every caller must state whether it came from onboarding; the false
         * default on ToVerifyEmail is not reached through this factory.
         */
        fun toVerifyEmail(isFromOnboarding: Boolean): NavDirections =
            ToVerifyEmail(isFromOnboarding)

        fun toCountrySelection(mode: SelectionMode): NavDirections = ToCountrySelection(mode)

        /**
         * Takes three required texts and nine optional settings and passes all twelve
         * positionally, in declaration order, to ToErrorDialog, so the two lists must stay in the
         * same order.
         */
        fun toErrorDialog(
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
            animationRes: Int = 0,
        ): NavDirections = ToErrorDialog(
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
            animationRes,
        )

        fun toWebViewer(link: String): NavDirections = ToWebViewer(link)
    }

    private data class ToCountrySelection(val mode: SelectionMode = SelectionMode.All) :
        NavDirections {
        override val actionId: Int get() = ActionIds.toCountrySelection

        override val arguments: Bundle get() {
            val result = Bundle()
            // Parcelable is tried first, then Serializable; a SelectionMode that implements
            // neither leaves the mode key out of the Bundle instead of failing a cast.
            if (Parcelable::class.java.isAssignableFrom(SelectionMode::class.java)) {
                result.putParcelable("mode", this.mode as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(SelectionMode::class.java)) {
                result.putSerializable("mode", this.mode as Serializable)
            }
            return result
        }
    }

    private data class ToErrorDialog(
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
        val animationRes: Int,
    ) : NavDirections {
        override val actionId: Int get() = ActionIds.toErrorDialog

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("titleText", this.titleText)
            result.putString("descriptionText", this.descriptionText)
            result.putString("buttonText", this.buttonText)
            // A null second text is still stored under its key, since Bundle.putString accepts
            // null.
            result.putString("secondDescriptionText", this.secondDescriptionText)
            result.putString("secondDescriptionHtml", this.secondDescriptionHtml)
            result.putBoolean("closeFragment", this.closeFragment)
            result.putBoolean("shouldShowCloseButton", this.shouldShowCloseButton)
            result.putInt("icon", this.icon)
            result.putBoolean("centerDescriptionText", this.centerDescriptionText)
            // Same order of checks as for mode, applied to the tag's type.
            if (Parcelable::class.java.isAssignableFrom(HtmlTextView.Tag::class.java)) {
                result.putParcelable("htmlTag", this.htmlTag as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(HtmlTextView.Tag::class.java)) {
                result.putSerializable("htmlTag", this.htmlTag as Serializable)
            }
            result.putBoolean("cancelable", this.cancelable)
            result.putInt("animationRes", this.animationRes)
            return result
        }
    }

    /**
     * Its single Boolean travels under isFromOnboarding, the same key that ToSignUp in
     * LoginNavigationDirections uses.
     */
    private data class ToVerifyEmail(val isFromOnboarding: Boolean = false) : NavDirections {
        override val actionId: Int get() = ActionIds.toVerifyEmail

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putBoolean("isFromOnboarding", this.isFromOnboarding)
            return result
        }
    }

    /**
     * The link goes into the Bundle as given; nothing checks that it is a valid address.
     */
    private data class ToWebViewer(val link: String = "about:blank") : NavDirections {
        override val actionId: Int get() = ActionIds.toWebViewer

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("link", this.link)
            return result
        }
    }
}
