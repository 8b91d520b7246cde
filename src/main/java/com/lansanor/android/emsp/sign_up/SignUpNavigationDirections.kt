/*
 * Creates the navigation requests that leave the sign-up screen for the default screen, country
 * selection, an error dialog or a web viewer. Callers use only the companion factories, and each
 * factory returns a private data class, so equal arguments give equal directions. The navigation
 * library reads actionId to choose the action and arguments to fill the destination's inputs. The
 * Bundle is rebuilt from the stored fields on every read of arguments, so the keys written here
 * must match the names the destinations read.
 */
package com.lansanor.android.emsp.sign_up

import android.os.Bundle
import android.os.Parcelable
import com.lansanor.android.emsp.country_selection.SelectionMode
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import java.io.Serializable
import androidx.navigation.ActionOnlyNavDirections
import unnamed.ActionIds
import androidx.navigation.NavDirections

class SignUpNavigationDirections {
    companion object {
        /**
         * This action takes no arguments, so the generic ActionOnlyNavDirections holding only the id is
         * enough.
         */
        fun toDefaultScreen(): NavDirections = ActionOnlyNavDirections(ActionIds.toDefaultScreen)

        /**
         * mode has no default here, so each caller must pick one.
         */
        fun toCountrySelection(mode: SelectionMode): NavDirections = ToCountrySelection(mode)

        /**
         * Only the three texts are required; the other nine parameters have defaults, so callers
         * usually pass them by name. Each value is copied unchanged into a Bundle entry of the
         * same name.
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

        /**
         * The link is passed through as given, with no parsing or checking here.
         */
        fun toWebViewer(link: String): NavDirections = ToWebViewer(link)
    }

    private data class ToCountrySelection(val mode: SelectionMode = SelectionMode.All) : NavDirections {
        override val actionId: Int get() = ActionIds.toCountrySelection

        override val arguments: Bundle get() {
            val result = Bundle()
            // The type is checked against Parcelable before Serializable, so a type that is both
            // goes in as a Parcelable; if it is neither, no "mode" entry is written at all.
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
            // The two optional texts may be null; Bundle.putString still writes the key, holding
            // null.
            result.putString("secondDescriptionText", this.secondDescriptionText)
            result.putString("secondDescriptionHtml", this.secondDescriptionHtml)
            result.putBoolean("closeFragment", this.closeFragment)
            result.putBoolean("shouldShowCloseButton", this.shouldShowCloseButton)
            result.putInt("icon", this.icon)
            result.putBoolean("centerDescriptionText", this.centerDescriptionText)
            // Same type check as for mode: Parcelable wins over Serializable, and the htmlTag
            // entry is left out if the tag type is neither.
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

    private data class ToWebViewer(val link: String = "about:blank") : NavDirections {
        override val actionId: Int get() = ActionIds.toWebViewer

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("link", this.link)
            return result
        }
    }
}
