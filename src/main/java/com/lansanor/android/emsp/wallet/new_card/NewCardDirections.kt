/*
 * Builds the navigation requests that leave the new-card screen. Each companion factory wraps its
 * values in a private NavDirections data class. That class takes its action id from ActionIds, and
 * its arguments getter copies every field into a fresh Bundle under a fixed string key. The two
 * argument-free routes use ActionOnlyNavDirections, which carries only an action id. The returned
 * object is what gets handed to navigation, which reads actionId and arguments from it.
 */
package com.lansanor.android.emsp.wallet.new_card

import android.os.Bundle
import android.os.Parcelable
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import java.io.Serializable
import androidx.navigation.ActionOnlyNavDirections
import unnamed.ActionIds
import androidx.navigation.NavDirections

class NewCardDirections {
    companion object {
        /**
         * isModal defaults to false, so a bare call still yields a bundle holding isModal=false
         * rather than one missing the key.
         */
        fun activeSubscription(isModal: Boolean = false): NavDirections =
            ToActiveSubscriptionFragment(isModal = isModal)

        /**
         * Only the three main texts are required and the rest take the defaults shown. All twelve
         * values are passed by position to ToAlertCustomDialog, so their order here must match
         * that constructor.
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
            animationRes: Int = 0
        ): NavDirections = ToAlertCustomDialog(
            titleText, descriptionText, buttonText,
            secondDescriptionText, secondDescriptionHtml, closeFragment,
            shouldShowCloseButton, icon, centerDescriptionText, htmlTag,
            cancelable, animationRes
        )

        /**
         * Carries ActionIds.defaultDestinationAction with no arguments.
         */
        fun defaultDestination(): NavDirections =
            ActionOnlyNavDirections(ActionIds.defaultDestinationAction)

        fun alternateDestination(): NavDirections =
            ActionOnlyNavDirections(ActionIds.alternateDestinationAction)
    }

    /**
     * As a data class, two requests with the same isModal compare equal; actionId is declared in
     * the body, so it takes no part in equality.
     */
    private data class ToActiveSubscriptionFragment(
        val isModal: Boolean = false
    ) : NavDirections {

        override val actionId: Int = ActionIds.toActiveSubscriptionFragment

        /**
         * This is a getter, so every read builds a new Bundle from the current field value.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putBoolean("isModal", this.isModal)
            return result
        }
    }

    /**
     * Mirrors alertCustomDialog's parameters one to one, holding them until the arguments getter
     * turns them into a Bundle.
     */
    private data class ToAlertCustomDialog(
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
        val animationRes: Int
    ) : NavDirections {

        override val actionId: Int = ActionIds.toAlertCustomDialog

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("titleText", this.titleText)
            result.putString("descriptionText", this.descriptionText)
            result.putString("buttonText", this.buttonText)
            // A null text is still put, so the key is present and maps to null.
            result.putString("secondDescriptionText", this.secondDescriptionText)
            result.putString("secondDescriptionHtml", this.secondDescriptionHtml)
            result.putBoolean("closeFragment", this.closeFragment)
            result.putBoolean("shouldShowCloseButton", this.shouldShowCloseButton)
            // icon and animationRes are stored as given, including the default 0.
            result.putInt("icon", this.icon)
            result.putBoolean("centerDescriptionText", this.centerDescriptionText)
            // The tag goes in as whichever of Parcelable or Serializable it implements
            if (Parcelable::class.java.isAssignableFrom(HtmlTextView.Tag::class.java)) {
                result.putParcelable("htmlTag", this.htmlTag as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(HtmlTextView.Tag::class.java)) {
                result.putSerializable("htmlTag", this.htmlTag as Serializable)
            }
            // Reached whether or not htmlTag was written; if Tag implements neither interface, the
            // bundle has no htmlTag key.
            result.putBoolean("cancelable", this.cancelable)
            result.putInt("animationRes", this.animationRes)
            return result
        }
    }
}
