/*
 * Builds navigation directions for the privacy screens. The direction classes are private, so the
 * companion's factories are the only way to create them. Each factory wraps its arguments in a
 * data class that implements NavDirections, pairing a fixed action id from ActionIds with a Bundle
 * built fresh on every read of arguments. The navigation component reads those keys, so each key
 * string must match the argument name declared for the destination. Values that are not plain
 * Bundle types are stored as Parcelable or Serializable, chosen by checking their class at run
 * time.
 */
package com.lansanor.android.emsp.privacy

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import java.io.Serializable
import unnamed.ActionIds

class PrivacyDestinations {

    companion object {

        fun webViewFragment(link: String): NavDirections = ToWebViewFragment(link = link)

        fun privacyPreferencesDetails(serviceCategory: ServiceCategory): NavDirections =
            ToPrivacyPreferencesDetails(serviceCategory)

        /**
         * Only titleText, descriptionText and buttonText are required; every other field has a
         * default and is copied one to one into the direction.
         */
        fun alertCustomDialog(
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
        ): NavDirections = ToAlertCustomDialog(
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
     * A data class, so two directions built from the same category compare equal.
     */
    private data class ToPrivacyPreferencesDetails(
        private val serviceCategory: ServiceCategory,
    ) : NavDirections {

        override val actionId: Int = ActionIds.actionToPrivacyPreferencesDetails

        override val arguments: Bundle get() = Bundle().apply {
            // The check is on the declared class, not the instance, so every call takes the same
            // branch; a category type that is neither Parcelable nor Serializable makes every read
            // of arguments throw.
            if (Parcelable::class.java.isAssignableFrom(ServiceCategory::class.java)) {
                putParcelable("serviceCategory", serviceCategory as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ServiceCategory::class.java)) {
                putSerializable("serviceCategory", serviceCategory as Serializable)
            } else {
                throw UnsupportedOperationException(
                    ServiceCategory::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            }
        }
    }

    private data class ToWebViewFragment(
        private val link: String = "about:blank",
    ) : NavDirections {

        override val actionId: Int = ActionIds.actionToWebViewFragment

        override val arguments: Bundle get() = Bundle().apply {
            putString("link", link)
        }
    }

    private data class ToAlertCustomDialog(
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

        override val actionId: Int = ActionIds.actionToAlertCustomDialog

        override val arguments: Bundle get() = Bundle().apply {
            putString("titleText", titleText)
            putString("descriptionText", descriptionText)
            putString("buttonText", buttonText)
            // The two optional texts are written even when null, so the key is present with a null
            // value.
            putString("secondDescriptionText", secondDescriptionText)
            putString("secondDescriptionHtml", secondDescriptionHtml)
            putBoolean("closeFragment", closeFragment)
            putBoolean("shouldShowCloseButton", shouldShowCloseButton)
            putInt("icon", icon)
            putBoolean("centerDescriptionText", centerDescriptionText)
            // Unlike the category case there is no else branch: if the tag type is neither
            // Parcelable nor Serializable, no htmlTag key is written and arguments still returns.
            if (Parcelable::class.java.isAssignableFrom(HtmlTextView.Tag::class.java)) {
                putParcelable("htmlTag", htmlTag as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(HtmlTextView.Tag::class.java)) {
                putSerializable("htmlTag", htmlTag as Serializable)
            }
            putBoolean("cancelable", cancelable)
            putInt("animationRes", animationRes)
        }
    }
}
