/*
 * Builds the navigation directions that open the error dialog. `create` packs its arguments into a
 * private `ErrorDialogArgs`, and callers see that only as `NavDirections`. When navigation reads
 * `arguments`, each field is written into a fresh `Bundle` under a key equal to its property name,
 * and `actionId` supplies the fixed destination action. `equals` and `hashCode` use all twelve
 * fields, so two directions built with the same values compare equal.
 */
package com.lansanor.android.emsp.payment_methods.add

import android.os.Bundle
import android.os.Parcelable
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import java.io.Serializable
import unnamed.ActionIds
import androidx.navigation.NavDirections

/**
 * Holds no state of its own; all access goes through the companion's `create`.
 */
class ErrorDialogs {
    companion object {
        /**
         * Only the title, description and button text are required. The icon and animationRes
         * default to 0 and are stored as 0. The private args class is returned only as NavDirections.
         */
        fun create(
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
        ): NavDirections =
            ErrorDialogArgs(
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
    }


    /**
     * Every property is private, so the values can be read only through the `Bundle` from
     * `arguments` or through `toString`.
     */
    private class ErrorDialogArgs(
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
        private val animationRes: Int
    ) : NavDirections {
        /**
         * Builds a new `Bundle` on every read, so changes a caller makes to the returned bundle
         * never reach this object or later reads.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("titleText", this.titleText)
            result.putString("descriptionText", this.descriptionText)
            result.putString("buttonText", this.buttonText)
            // Both optional texts go through `putString` even when null, so their keys are present
            // in the bundle with a null value.
            result.putString("secondDescriptionText", this.secondDescriptionText)
            result.putString("secondDescriptionHtml", this.secondDescriptionHtml)
            result.putBoolean("closeFragment", this.closeFragment)
            result.putBoolean("shouldShowCloseButton", this.shouldShowCloseButton)
            result.putInt("icon", this.icon)
            result.putBoolean("centerDescriptionText", this.centerDescriptionText)
            // The check runs on the `Tag` class, not the instance, so the same branch is taken for
            // every value. Parcelable is tried first. If `Tag` implements neither interface, no
            // `htmlTag` key is written at all.
            if (Parcelable::class.java.isAssignableFrom(HtmlTextView.Tag::class.java)) {
                result.putParcelable("htmlTag", this.htmlTag as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(HtmlTextView.Tag::class.java)) {
                result.putSerializable("htmlTag", this.htmlTag as Serializable)
            }

            result.putBoolean("cancelable", this.cancelable)
            result.putInt("animationRes", this.animationRes)
            return result
        }

        /**
         * Fixed once per instance; actionId returns this value.
         */
        private val type: Int = ActionIds.actionToErrorDialog

        /**
         * Always returns `type`, so every instance navigates through the same action.
         */
        override val actionId: Int get() {
            return this.type
        }

        /**
         * The identity check handles the same object. After that, fields are compared in
         * declaration order and the first mismatch returns false.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ErrorDialogArgs) return false

            if (this.titleText != other.titleText) return false
            if (this.descriptionText != other.descriptionText) return false
            if (this.buttonText != other.buttonText) return false
            if (this.secondDescriptionText != other.secondDescriptionText) return false
            if (this.secondDescriptionHtml != other.secondDescriptionHtml) return false
            if (this.closeFragment != other.closeFragment) return false
            if (this.shouldShowCloseButton != other.shouldShowCloseButton) return false
            if (this.icon != other.icon) return false
            if (this.centerDescriptionText != other.centerDescriptionText) return false
            // Compares through `Tag`'s own `equals`.
            if (this.htmlTag != other.htmlTag) return false
            if (this.cancelable != other.cancelable) return false
            if (this.animationRes != other.animationRes) return false

            return true
        }

        /**
         * Folds each field in with the multiplier 31, in the same order as `equals`, so equal
         * objects get equal hashes. Null texts add 0, and the two ints are added as they are. For
         * example, with all other fields fixed, raising `animationRes` by 1 raises the hash by 1.
         */
        override fun hashCode(): Int {
            var result = this.titleText.hashCode()
            result = 31 * result + this.descriptionText.hashCode()
            result = 31 * result + this.buttonText.hashCode()
            result = 31 * result + (this.secondDescriptionText?.hashCode() ?: 0)
            result = 31 * result + (this.secondDescriptionHtml?.hashCode() ?: 0)
            result = 31 * result + this.closeFragment.hashCode()
            result = 31 * result + this.shouldShowCloseButton.hashCode()
            result = 31 * result + this.icon
            result = 31 * result + this.centerDescriptionText.hashCode()
            result = 31 * result + this.htmlTag.hashCode()
            result = 31 * result + this.cancelable.hashCode()
            result = 31 * result + this.animationRes
            return result
        }

        override fun toString(): String {
            // Labels the output `ToErrorDialog` rather than the class name, and prints null
            // optional texts as "null".
            return "ToErrorDialog(titleText=" + titleText + ", descriptionText=" + descriptionText + ", buttonText=" + buttonText + ", secondDescriptionText=" + secondDescriptionText + ", secondDescriptionHtml=" + secondDescriptionHtml + ", closeFragment=" + closeFragment + ", shouldShowCloseButton=" + shouldShowCloseButton + ", icon=" + icon + ", centerDescriptionText=" + centerDescriptionText + ", htmlTag=" + htmlTag + ", cancelable=" + cancelable + ", animationRes=" + animationRes + ")"
        }
    }
}
