/*
 * Packs the texts and behaviour settings of an error dialog into a NavDirections object that
 * navigates via R.id.toErrorDialog. Callers use create, which fills defaults for everything except
 * the three texts and returns a private implementation, so only NavDirections is visible outside.
 * The implementation holds its twelve values immutably and turns them into a Bundle keyed by the
 * parameter names each time arguments is read, so the receiving destination must read those same
 * keys. Equality and hashing cover all twelve values, so two directions built from the same inputs
 * compare equal.
 */
package com.lansanor.android.emsp.profile.vouchers

import android.os.Bundle
import android.os.Parcelable
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import java.io.Serializable
import androidx.navigation.NavDirections
import unnamed.R

class ErrorDialogArgs {
    companion object {
        /**
         * Only the title, description and button text are required; both second descriptions
         * default to null, closeFragment and shouldShowCloseButton to false, centerDescriptionText
         * and cancelable to true, htmlTag to DEFAULT, and icon and animationRes to 0.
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
            animationRes: Int = 0,
        ): NavDirections =
            ErrorDialogArgsImpl(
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
                animationRes = animationRes,
            )
    }

    /**
     * Private, so create is the only way to build one, and its defaults are always applied.
     */
    private class ErrorDialogArgsImpl(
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
         * This id differs from the argument-free action id used in ErrorDialogAction.
         */
        override val actionId: Int = R.id.toErrorDialog

        /**
         * A getter, so each read builds a fresh Bundle, and changes to a returned Bundle never
         * reach this object.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("titleText", this.titleText)
                result.putString("descriptionText", this.descriptionText)
                result.putString("buttonText", this.buttonText)
                // Null second descriptions are still written, as a key with a null value.
                result.putString("secondDescriptionText", this.secondDescriptionText)
                result.putString("secondDescriptionHtml", this.secondDescriptionHtml)
                result.putBoolean("closeFragment", this.closeFragment)
                result.putBoolean("shouldShowCloseButton", this.shouldShowCloseButton)
                result.putInt("icon", this.icon)
                result.putBoolean("centerDescriptionText", this.centerDescriptionText)
                // The tag is stored as whichever of Parcelable or Serializable its type implements
                if (Parcelable::class.java.isAssignableFrom(HtmlTextView.Tag::class.java)) {
                    // Parcelable is checked first, so a type implementing both is stored as
                    // Parcelable; a type implementing neither leaves htmlTag out of the Bundle.
                    result.putParcelable("htmlTag", this.htmlTag as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(HtmlTextView.Tag::class.java)) {
                    result.putSerializable("htmlTag", this.htmlTag as Serializable)
                }
                result.putBoolean("cancelable", this.cancelable)
                result.putInt("animationRes", this.animationRes)
                return result
            }

        /**
         * Field-by-field value comparison, consistent with hashCode below, which combines the same
         * twelve fields.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ErrorDialogArgsImpl) return false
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
         * Folds each field into the running result with multiplier 31, for two fields a and b
         * giving 31 * hash(a) + hash(b); Int overflow wraps silently, and null strings add 0.
         */
        override fun hashCode(): Int {
            var result = this.titleText.hashCode()
            result = 31 * result + this.descriptionText.hashCode()
            result = 31 * result + this.buttonText.hashCode()
            result = 31 * result + (this.secondDescriptionText?.hashCode() ?: 0)
            result = 31 * result + (this.secondDescriptionHtml?.hashCode() ?: 0)
            result = 31 * result + this.closeFragment.hashCode()
            result = 31 * result + this.shouldShowCloseButton.hashCode()
            result = 31 * result + this.icon.hashCode()
            result = 31 * result + this.centerDescriptionText.hashCode()
            result = 31 * result + this.htmlTag.hashCode()
            result = 31 * result + this.cancelable.hashCode()
            result = 31 * result + this.animationRes.hashCode()
            return result
        }

        /**
         * Lists every field under the label ToErrorDialog, which names the action rather than this
         * class.
         */
        override fun toString(): String {
            return "ToErrorDialog(titleText=${this.titleText}, descriptionText=${this.descriptionText}, buttonText=${this.buttonText}, secondDescriptionText=${this.secondDescriptionText}, secondDescriptionHtml=${this.secondDescriptionHtml}, closeFragment=${this.closeFragment}, shouldShowCloseButton=${this.shouldShowCloseButton}, icon=${this.icon}, centerDescriptionText=${this.centerDescriptionText}, htmlTag=${this.htmlTag}, cancelable=${this.cancelable}, animationRes=${this.animationRes})"
        }

    }
}
