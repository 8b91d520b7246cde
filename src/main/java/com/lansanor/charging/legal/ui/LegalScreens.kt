/*
 * Builds navigation actions for a web view screen and a custom alert dialog. The public factory
 * methods wrap their arguments in private NavDirections data classes. Each class maps to a fixed
 * action id from NavActionIds. It packs its fields into a Bundle under fixed keys, which the
 * destination must read back with the same names.
 */
package com.lansanor.charging.legal.ui

import android.os.Bundle
import android.os.Parcelable
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import java.io.Serializable
import unnamed.NavActionIds
import androidx.navigation.NavDirections

class LegalScreens {

    companion object Factory {
        /**
         * Only the three texts are required; every other option falls back to the shown default
         * when the caller omits it. The values are passed positionally, so this parameter order
         * must match the ToAlertCustomDialog constructor.
         */
        fun createAlertDialog(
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
        ): NavDirections = ToAlertCustomDialog(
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
         * The link is put into the arguments as-is, with no check on its format.
         */
        fun createWebView(link: String): NavDirections = ToWebViewFragment(link)

    }

    /**
     * The "about:blank" default applies only when the class is built without a link.
     */
    private data class ToWebViewFragment(private val link: String = "about:blank") :
        NavDirections {
        private val screenId = NavActionIds.toWebViewFragment

        override val actionId: Int get() = screenId
        /**
         * A new Bundle is built on each read of arguments, so changes made to a returned Bundle do
         * not carry over to later reads.
         */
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
    ) :
        NavDirections {
        private val screenId = NavActionIds.toAlertCustomDialog

        override val actionId: Int get() = screenId
        override val arguments: Bundle get() = Bundle().apply {
            putString("titleText", titleText)
            putString("descriptionText", descriptionText)
            putString("buttonText", buttonText)
            // Both optional texts are stored even when null, so the key is present in the Bundle
            // with a null value.
            putString("secondDescriptionText", secondDescriptionText)
            putString("secondDescriptionHtml", secondDescriptionHtml)
            putBoolean("closeFragment", closeFragment)
            putBoolean("shouldShowCloseButton", shouldShowCloseButton)
            putInt("icon", icon)
            putBoolean("centerDescriptionText", centerDescriptionText)
            // The check is made at runtime on the Tag class. If Tag implements neither Parcelable
            // nor Serializable, "htmlTag" is left out of the Bundle. A Kotlin enum, for instance,
            // is Serializable and takes the second branch unless it also implements Parcelable.
            when {
                Parcelable::class.java.isAssignableFrom(HtmlTextView.Tag::class.java) -> {
                    putParcelable("htmlTag", htmlTag as Parcelable)
                }
                Serializable::class.java.isAssignableFrom(HtmlTextView.Tag::class.java) -> {
                    putSerializable("htmlTag", htmlTag as Serializable)
                }
            }
            putBoolean("cancelable", cancelable)
            putInt("animationRes", animationRes)
        }
    }
}
