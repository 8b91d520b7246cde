/*
 * Builds navigation actions for two destinations: a configurable dialog reached through the
 * toHowDoesPlugAndChargeWork action id, and the toPairCar action that carries a single source
 * string. Callers only reach them through the companion's create and fromSource. Each returns a
 * private NavDirections implementation that pairs a fixed action id from ActionIds with an
 * argument Bundle. Equality and hashing cover every constructor field, so two directions built
 * from the same values compare equal.
 */
package com.lansanor.android.emsp.subscriptions.active

import android.os.Bundle
import android.os.Parcelable
import com.lansanor.android.emsp.view_legacy.HtmlTextView.Tag
import java.io.Serializable
import unnamed.ActionIds
import androidx.navigation.NavDirections

/**
 * Navigation targets reachable from the active subscription screen
 */
class ActiveSubscriptionDialogs {

    /**
     * Holds the dialog settings unchanged from create and turns them into navigation arguments.
     */
    private class DialogParams(
        private val titleText: String,
        private val descriptionText: String,
        private val buttonText: String,
        private val secondDescriptionText: String?,
        private val secondDescriptionHtml: String?,
        private val closeFragment: Boolean,
        private val shouldShowCloseButton: Boolean,
        private val icon: Int,
        private val centerDescriptionText: Boolean,
        private val htmlTag: Tag,
        private val cancelable: Boolean,
        private val animationRes: Int
    ) : NavDirections {

        /**
         * Read once at construction and returned as actionId on every call.
         */
        private val navId = ActionIds.toHowDoesPlugAndChargeWork

        /**
         * Builds a new Bundle on each read, using the constructor parameter names as keys. Null
         * second-description strings are still written under their keys as null entries.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("titleText", titleText)
            result.putString("descriptionText", descriptionText)
            result.putString("buttonText", buttonText)
            result.putString("secondDescriptionText", secondDescriptionText)
            result.putString("secondDescriptionHtml", secondDescriptionHtml)
            result.putBoolean("closeFragment", closeFragment)
            result.putBoolean("shouldShowCloseButton", shouldShowCloseButton)
            result.putInt("icon", icon)
            result.putBoolean("centerDescriptionText", centerDescriptionText)
            // The check runs on the Tag class itself, not on the instance, so it gives the same
            // branch on every call. Parcelable wins when Tag is both Parcelable and Serializable.
            // When it is neither, no htmlTag key is written.
            if (Parcelable::class.java.isAssignableFrom(Tag::class.java)) {
                result.putParcelable("htmlTag", htmlTag as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Tag::class.java)) {
                result.putSerializable("htmlTag", htmlTag as Serializable)
            }
            result.putBoolean("cancelable", cancelable)
            result.putInt("animationRes", animationRes)
            return result
        }

        override val actionId: Int get() = navId

        /**
         * Compares all twelve fields in the same set that hashCode uses, so equal objects always
         * hash the same.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DialogParams) return false
            if (titleText != other.titleText) return false
            if (descriptionText != other.descriptionText) return false
            if (buttonText != other.buttonText) return false
            if (secondDescriptionText != other.secondDescriptionText) return false
            if (secondDescriptionHtml != other.secondDescriptionHtml) return false
            if (closeFragment != other.closeFragment) return false
            if (shouldShowCloseButton != other.shouldShowCloseButton) return false
            if (icon != other.icon) return false
            if (centerDescriptionText != other.centerDescriptionText) return false
            if (htmlTag != other.htmlTag) return false
            if (cancelable != other.cancelable) return false
            if (animationRes != other.animationRes) return false

            return true
        }

        /**
         * Folds each field in with the usual multiply-by-31 scheme. Null nullable strings add 0,
         * and on the JVM a Boolean adds 1231 for true and 1237 for false. For example, a previous
         * result r followed by closeFragment = false becomes 31 * r + 1237.
         */
        override fun hashCode(): Int {
            var result = titleText.hashCode()
            result = 31 * result + descriptionText.hashCode()
            result = 31 * result + buttonText.hashCode()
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

        /**
         * The printed name matches the action id the object navigates with, not the class name.
         */
        override fun toString(): String {
            return "ToHowDoesPlugAndChargeWork(titleText=$titleText, descriptionText=$descriptionText, buttonText=$buttonText, secondDescriptionText=$secondDescriptionText, secondDescriptionHtml=$secondDescriptionHtml, closeFragment=$closeFragment, shouldShowCloseButton=$shouldShowCloseButton, icon=$icon, centerDescriptionText=$centerDescriptionText, htmlTag=$htmlTag, cancelable=$cancelable, animationRes=$animationRes)"
        }
    }

    /**
     * Navigation arguments for the toPairCar action, carrying only the caller's source string.
     */
    private class PairCarParams(
        private val source: String,
    ) : NavDirections {

        private val navId = ActionIds.toPairCar

        /**
         * Like the dialog arguments, this is rebuilt on every read, so changes made to a returned
         * Bundle are not kept.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("source", source)
            return result
        }

        override val actionId: Int get() = navId

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PairCarParams) return false
            if (source != other.source) return false

            return true
        }

        /**
         * Uses only source, which matches the single-field equals.
         */
        override fun hashCode(): Int {
            return source.hashCode()
        }

        override fun toString(): String {
            return "ToPairCar(source=$source)"
        }
    }


    companion object {
        /**
         * Only the three texts are required. The remaining parameters default to no second
         * description, no close behaviour or button, icon 0, centred text, Tag.DEFAULT,
         * cancelable, and animation 0. The result is typed as NavDirections, which keeps
         * DialogParams hidden from callers.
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
            htmlTag: Tag = Tag.DEFAULT,
            cancelable: Boolean = true,
            animationRes: Int = 0,
        ): NavDirections {
            return DialogParams(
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
         * Wraps the given source in a toPairCar direction. Each call makes a new object, but
         * objects with equal sources compare equal.
         */
        fun fromSource(source: String): NavDirections {
            return PairCarParams(source)
        }
    }
}
