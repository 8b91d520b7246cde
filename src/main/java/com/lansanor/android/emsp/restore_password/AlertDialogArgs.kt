/*
 * Builds navigation directions for a shared alert dialog destination. The companion create
 * function fills in defaults for the optional fields and wraps them in a private data class, so
 * callers only ever get a NavDirections. When navigation reads arguments, each field is written
 * into a fresh Bundle under a key equal to its property name. The dialog side must read those same
 * keys back.
 */
package com.lansanor.android.emsp.restore_password

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.AnimRes
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.NavDirections
import com.lansanor.android.emsp.common.R
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import java.io.Serializable

class AlertDialogArgs {

    /**
     * Private, so instances come only from create; as a data class it compares by value across
     * identical arguments.
     */
    private data class ToAlertDialog(
        val titleText: String,
        val descriptionText: String,
        val buttonText: String,
        val secondDescriptionText: String?,
        val secondDescriptionHtml: String?,
        val closeFragment: Boolean,
        val shouldShowCloseButton: Boolean,
        @DrawableRes val icon: Int,
        val centerDescriptionText: Boolean,
        val htmlTag: HtmlTextView.Tag,
        val cancelable: Boolean,
        @AnimRes val animationRes: Int
    ) : NavDirections {
        /**
         * Fixed action ID from the common module's R class; every direction built here targets
         * this one action.
         */
        override val actionId: Int = R.id.ToAlertDialog
        override val arguments: Bundle
            get() {
                // A new Bundle is built on each read of arguments, so changes to one copy don't
                // carry over.
                val result = Bundle()
                result.putString("titleText", titleText)
                result.putString("descriptionText", descriptionText)
                result.putString("buttonText", buttonText)
                // Null optional texts are still stored under their keys, since putString accepts
                // null.
                result.putString(
                    "secondDescriptionText",
                    secondDescriptionText
                )
                result.putString(
                    "secondDescriptionHtml",
                    secondDescriptionHtml
                )
                result.putBoolean("closeFragment", closeFragment)
                result.putBoolean(
                    "shouldShowCloseButton",
                    shouldShowCloseButton
                )
                // icon defaults to ResourcesCompat.ID_NULL, which is 0, meaning no drawable.
                result.putInt("icon", icon)
                result.putBoolean(
                    "centerDescriptionText",
                    centerDescriptionText
                )
                // The tag type is checked by reflection, and Parcelable wins over Serializable. If
                // the type is neither, the htmlTag key is left out of the Bundle entirely.
                if (Parcelable::class.java.isAssignableFrom(HtmlTextView.Tag::class.java)) {
                    result.putParcelable("htmlTag", htmlTag as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(HtmlTextView.Tag::class.java)
                ) {
                    result.putSerializable("htmlTag", htmlTag as Serializable)
                }
                result.putBoolean("cancelable", cancelable)
                // Also defaults to ID_NULL when no animation is given.
                result.putInt("animationRes", animationRes)
                return result
            }
    }

    companion object {
        fun create(
            titleText: String,
            descriptionText: String,
            buttonText: String,
            secondDescriptionText: String? = null,
            secondDescriptionHtml: String? = null,
            closeFragment: Boolean = false,
            shouldShowCloseButton: Boolean = false,
            @DrawableRes icon: Int = ResourcesCompat.ID_NULL,
            centerDescriptionText: Boolean = true,
            htmlTag: HtmlTextView.Tag = HtmlTextView.Tag.DEFAULT,
            cancelable: Boolean = true,
            @AnimRes animationRes: Int = ResourcesCompat.ID_NULL
        ): NavDirections = ToAlertDialog(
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
}
