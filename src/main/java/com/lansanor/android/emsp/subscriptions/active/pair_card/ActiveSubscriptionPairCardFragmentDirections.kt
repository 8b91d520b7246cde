/*
 * Builds navigation directions from the active-subscription pair-card screen to two destinations:
 * an alert dialog and the new-card screen. Callers use only the companion factories, which return
 * private data classes typed as NavDirections. Each data class holds its action id and writes its
 * fields into a new Bundle every time arguments is read.
 */
package com.lansanor.android.emsp.subscriptions.active.pair_card

import android.os.Bundle
import android.os.Parcelable
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import java.io.Serializable
import unnamed.ActionIds
import androidx.navigation.NavDirections

class ActiveSubscriptionPairCardFragmentDirections private constructor() {
  private data class ActionActiveSubscriptionPairCardFragmentToAlertCustomDialog(
    public val titleText: String,
    public val descriptionText: String,
    public val buttonText: String,
    public val secondDescriptionText: String?,
    public val secondDescriptionHtml: String?,
    public val closeFragment: Boolean,
    public val shouldShowCloseButton: Boolean,
    public val icon: Int,
    public val centerDescriptionText: Boolean,
    public val htmlTag: HtmlTextView.Tag,
    public val cancelable: Boolean,
    public val animationRes: Int
  ) : NavDirections {
    public override val actionId: Int = ActionIds.action_active_subscription_pair_card_fragment_to_alert_custom_dialog

    public override val arguments: Bundle
      get() {
        // A fresh Bundle is built on each read, and every key is the matching property name.
        val result = Bundle()
        result.putString("titleText", this.titleText)
        result.putString("descriptionText", this.descriptionText)
        result.putString("buttonText", this.buttonText)
        // The two nullable strings are stored even when null, so the key is present with a null
        // value.
        result.putString("secondDescriptionText", this.secondDescriptionText)
        result.putString("secondDescriptionHtml", this.secondDescriptionHtml)
        result.putBoolean("closeFragment", this.closeFragment)
        result.putBoolean("shouldShowCloseButton", this.shouldShowCloseButton)
        result.putInt("icon", this.icon)
        result.putBoolean("centerDescriptionText", this.centerDescriptionText)
        // The check is on the Tag class, not on the instance, so the same branch is taken on every
        // call. If the class is neither Parcelable nor Serializable, the htmlTag key is left out.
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

  private data class ActionActiveSubscriptionPairCardFragmentToNewCardFragment(
    public val pairWithSubscription: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = ActionIds.action_active_subscription_pair_card_fragment_to_new_card_fragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("pairWithSubscription", this.pairWithSubscription)
        return result
      }
  }

  public companion object {
    /**
     * Only the title, description and button text are required. For example,
     * alertCustomDialog("T", "D", "OK") gives centered text, a cancelable dialog, the DEFAULT tag
     * and a zero icon and animation.
     */
    public fun alertCustomDialog(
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
    ): NavDirections = ActionActiveSubscriptionPairCardFragmentToAlertCustomDialog(titleText,
        descriptionText, buttonText, secondDescriptionText, secondDescriptionHtml, closeFragment,
        shouldShowCloseButton, icon, centerDescriptionText, htmlTag, cancelable, animationRes)

    /**
     * The flag must be passed here, so the data class default of false is never used through this
     * factory.
     */
    public fun newCardFragment(pairWithSubscription: Boolean): NavDirections =
        ActionActiveSubscriptionPairCardFragmentToNewCardFragment(pairWithSubscription)
  }
}
