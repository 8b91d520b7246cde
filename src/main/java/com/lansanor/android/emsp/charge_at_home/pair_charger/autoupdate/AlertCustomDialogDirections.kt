/*
 * Builds the navigation directions for two actions: one that carries no arguments, and one that
 * packs twelve display settings for a dialog into a Bundle. Callers only use the companion's
 * factory functions. The private action class keeps the values unchanged and builds its Bundle
 * from them whenever `arguments` is read. Its `equals` and `hashCode` make two actions built from
 * the same values interchangeable.
 */
package com.lansanor.android.emsp.charge_at_home.pair_charger.autoupdate

import android.os.Bundle
import android.os.Parcelable
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import java.io.Serializable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import unnamed.NavigationIds

class AlertCustomDialogDirections {
    companion object {
        /**
         * Carries no arguments. Its arguments are whatever ActionOnlyNavDirections supplies.
         */
        fun createDefault(): NavDirections {
            return ActionOnlyNavDirections(NavigationIds.defaultAction)
        }

        /**
         * Only the three texts are required. By default, `icon` and `animationRes` are 0, the
         * second description fields are null, and `centerDescriptionText` and `cancelable` are
         * true.
         */
        fun createAlertCustomDialog(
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
        ): NavDirections {
            // The values are passed by position, so their order must match the constructor
            // exactly. Several neighbouring parameters share a type (String or Boolean), so
            // swapping two of them would still compile and would silently mix up the values.
            return ToAlertCustomDialogAction(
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
        }
    }

    /**
     * Every value is private and read-only, so an instance reaches the rest of the app only
     * through `actionId`, `arguments`, `equals`, `hashCode` and `toString`.
     */
    private class ToAlertCustomDialogAction(
        private val titleText: String,
        private val descriptionText: String,
        private val buttonText: String,
        private val secondDescriptionText: String?,
        private val secondDescriptionHtml: String?,
        private val closeFragment: Boolean,
        private val shouldShowCloseButton: Boolean,
        private val icon: Int,
        private val centerDescriptionText: Boolean,
        private val htmlTag: HtmlTextView.Tag,
        private val cancelable: Boolean,
        private val animationRes: Int,
    ) : NavDirections {
        /**
         * The same id is used for every instance. Only `arguments` differs between instances.
         */
        override val actionId: Int = NavigationIds.toAlertCustomDialogAction

        @Suppress("CyclomaticComplexMethod")
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("titleText", this.titleText)
            result.putString("descriptionText", this.descriptionText)
            result.putString("buttonText", this.buttonText)
            // Bundle accepts a null string, so this key and the next one are always present, even
            // when their value is null.
            result.putString("secondDescriptionText", this.secondDescriptionText)
            result.putString("secondDescriptionHtml", this.secondDescriptionHtml)
            result.putBoolean("closeFragment", this.closeFragment)
            result.putBoolean("shouldShowCloseButton", this.shouldShowCloseButton)
            result.putInt("icon", this.icon)
            result.putBoolean("centerDescriptionText", this.centerDescriptionText)
            // The tag is stored as Parcelable or Serializable, whichever the enum type supports
            if (Parcelable::class.java.isAssignableFrom(HtmlTextView.Tag::class.java)) {
                result.putParcelable("htmlTag", this.htmlTag as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(HtmlTextView.Tag::class.java)) {
                // JVM enums are always Serializable, so this branch runs whenever the tag type is
                // not Parcelable.
                result.putSerializable("htmlTag", this.htmlTag as Serializable)
            }
            result.putBoolean("cancelable", this.cancelable)
            result.putInt("animationRes", this.animationRes)
            return result
        }

        /**
         * Two actions are equal only when every argument matches. A field added to the constructor
         * must also be added here, in hashCode and in arguments.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToAlertCustomDialogAction) return false

            if (this.titleText != other.titleText) return false
            if (this.descriptionText != other.descriptionText) return false
            if (this.buttonText != other.buttonText) return false
            if (this.secondDescriptionText != other.secondDescriptionText) return false
            if (this.secondDescriptionHtml != other.secondDescriptionHtml) return false
            if (this.closeFragment != other.closeFragment) return false
            if (this.shouldShowCloseButton != other.shouldShowCloseButton) return false
            if (this.icon != other.icon) return false
            if (this.centerDescriptionText != other.centerDescriptionText) return false
            if (this.htmlTag != other.htmlTag) return false
            if (this.cancelable != other.cancelable) return false
            if (this.animationRes != other.animationRes) return false

            return true
        }

        /**
         * Each step multiplies the running value by 31 and adds the next field's hash, in the same
         * order as `equals` compares them. An Int contributes its own value, so an icon of 5 adds
         * 5.
         */
        override fun hashCode(): Int {
            var result = titleText.hashCode()
            result = 31 * result + descriptionText.hashCode()
            result = 31 * result + buttonText.hashCode()
            // A null string adds 0, so a null value and an empty string hash differently. An empty
            // string's hash is also 0, but `equals` still tells the two apart.
            result = 31 * result + (secondDescriptionText?.hashCode() ?: 0)
            result = 31 * result + (secondDescriptionHtml?.hashCode() ?: 0)
            result = 31 * result + closeFragment.hashCode()
            result = 31 * result + shouldShowCloseButton.hashCode()
            result = 31 * result + icon.hashCode()
            result = 31 * result + centerDescriptionText.hashCode()
            result = 31 * result + htmlTag.hashCode()
            result = 31 * result + cancelable.hashCode()
            result = 31 * result + animationRes.hashCode()
            return result
        }

        override fun toString(): String {
            // Every one of the twelve values appears here, including nulls, which are printed as
            // "null".
            return "ToAlertCustomDialog(titleText=$titleText, descriptionText=$descriptionText, buttonText=$buttonText, secondDescriptionText=$secondDescriptionText, secondDescriptionHtml=$secondDescriptionHtml, closeFragment=$closeFragment, shouldShowCloseButton=$shouldShowCloseButton, icon=$icon, centerDescriptionText=$centerDescriptionText, htmlTag=$htmlTag, cancelable=$cancelable, animationRes=$animationRes)"
        }
    }
}
