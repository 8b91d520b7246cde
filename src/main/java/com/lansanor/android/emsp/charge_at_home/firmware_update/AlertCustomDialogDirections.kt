/*
 * Builds the navigation action that opens an alert dialog and packs its texts, flags, icon, HTML
 * tag, cancel setting and animation into the destination's arguments. The outer class has a
 * private constructor and the data class is private, so callers get an instance only through the
 * companion factory, typed as NavDirections. When the navigation controller navigates with it, it
 * reads actionId to find the destination and the arguments Bundle to fill it. Only the first three
 * texts are required; every other value falls back to the same defaults in both the factory and
 * the data class.
 */
package com.lansanor.android.emsp.charge_at_home.firmware_update

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import java.io.Serializable
import unnamed.IdRes

class AlertCustomDialogDirections private constructor() {
    /**
     * Being a data class, two actions built from equal values are equal, which lets them be
     * compared by value.
     */
    private data class ToAlertCustomDialog(
        private val titleText: String,
        private val descriptionText: String,
        private val buttonText: String,
        private val secondDescriptionText: String? = null,
        private val secondDescriptionHtml: String? = null,
        private val closeFragment: Boolean = false,
        private val shouldShowCloseButton: Boolean = false,
        private val icon: Int = 0,
        private val centerDescriptionText: Boolean = true,
        private val htmlTag: HtmlTextView.Tag = HtmlTextView.Tag.DEFAULT,
        private val cancelable: Boolean = true,
        private val animationRes: Int = 0
    ) : NavDirections {
        override val actionId: Int = IdRes.action_open_alert_custom_dialog

        /**
         * A new Bundle is built on each read. The keys are the parameter names, so the dialog that
         * receives them must read the same keys.
         */
        override val arguments: Bundle
            @Suppress("CyclomaticComplexMethod")
            get() {
                val result = Bundle()
                result.putString("titleText", this.titleText)
                result.putString("descriptionText", this.descriptionText)
                result.putString("buttonText", this.buttonText)
                // The two optional texts are stored even when null, so the key is present with a
                // null value rather than missing.
                result.putString("secondDescriptionText", this.secondDescriptionText)
                result.putString("secondDescriptionHtml", this.secondDescriptionHtml)
                result.putBoolean("closeFragment", this.closeFragment)
                result.putBoolean("shouldShowCloseButton", this.shouldShowCloseButton)
                // A value of 0 is stored when the caller gives no icon; the same holds for
                // animationRes below.
                result.putInt("icon", this.icon)
                result.putBoolean("centerDescriptionText", this.centerDescriptionText)
                // The type is checked at run time to pick Parcelable or Serializable storage. If
                // HtmlTextView.Tag implements neither, no "htmlTag" entry is written and no error
                // is raised.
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

    companion object {
        /**
         * Forwards every argument in constructor order, so the factory's defaults are the ones
         * that apply.
         */
        fun newAlertCustomDialogAction(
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
    }
}
