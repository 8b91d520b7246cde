/*
 * Builds the navigation directions that leave the wallet details screen. Each private data class
 * pairs a fixed action id from ActionIds with a Bundle that its getter builds from the class's
 * fields. The companion object's factory functions are the only way to create these classes, and
 * they return them typed as plain NavDirections. A navigation controller then reads actionId and
 * arguments, so each bundle key must match the argument name the destination declares.
 */
package com.lansanor.android.emsp.wallet.details

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lansanor.android.emsp.subscriptions.tariffs.TariffsDownloadStrategy
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import java.io.Serializable
import unnamed.ActionIds

class WalletDetailsDirections {
  private data class ToActiveSubscription(
    val isModal: Boolean = false
  ) : NavDirections {
    override val actionId: Int = ActionIds.actionToActiveSubscription

    /**
     * A new Bundle is built on every read. isModal is always written, so false is stored
     * explicitly rather than left absent.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isModal", this.isModal)
        return result
      }
  }

  private data class ToErrorDialog(
    val titleText: String,
    val descriptionText: String,
    val buttonText: String,
    val secondDescriptionText: String? = null,
    val secondDescriptionHtml: String? = null,
    val closeFragment: Boolean = false,
    val shouldShowCloseButton: Boolean = false,
    val icon: Int = 0,
    val centerDescriptionText: Boolean = true,
    val htmlTag: HtmlTextView.Tag = HtmlTextView.Tag.DEFAULT,
    val cancelable: Boolean = true,
    val animationRes: Int = 0
  ) : NavDirections {
    override val actionId: Int = ActionIds.actionToErrorDialog

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("titleText", this.titleText)
        result.putString("descriptionText", this.descriptionText)
        result.putString("buttonText", this.buttonText)
        // Both optional strings are written even when null, so the keys exist with null values
        // instead of being missing.
        result.putString("secondDescriptionText", this.secondDescriptionText)
        result.putString("secondDescriptionHtml", this.secondDescriptionHtml)
        result.putBoolean("closeFragment", this.closeFragment)
        result.putBoolean("shouldShowCloseButton", this.shouldShowCloseButton)
        // icon and animationRes use 0 as their unset value, and that 0 is still put into the
        // bundle.
        result.putInt("icon", this.icon)
        result.putBoolean("centerDescriptionText", this.centerDescriptionText)
        // The check tests the Tag class, not the value, so the same branch runs on every call. If
        // Tag is neither Parcelable nor Serializable, no "htmlTag" entry is written at all.
        if (Parcelable::class.java.isAssignableFrom(HtmlTextView.Tag::class.java)) {
          @Suppress("UNCHECKED_CAST")
          result.putParcelable("htmlTag", this.htmlTag as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(HtmlTextView.Tag::class.java)) {
          @Suppress("UNCHECKED_CAST")
          result.putSerializable("htmlTag", this.htmlTag as Serializable)
        }
        result.putBoolean("cancelable", this.cancelable)
        result.putInt("animationRes", this.animationRes)
        return result
      }
  }

  private data class ToPairCardToSubscription(
    val cardNumber: String? = "null",
    val withNotification: Boolean = false
  ) : NavDirections {
    override val actionId: Int = ActionIds.actionToPairCardToSubscription

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("cardNumber", this.cardNumber)
        result.putBoolean("withNotification", this.withNotification)
        return result
      }
  }

  private data class ToTariffSelection(
    val expiredContractTariffId: String? = null,
    val tariffDownloadStrategy: TariffsDownloadStrategy? = null
  ) : NavDirections {
    override val actionId: Int = ActionIds.actionToTariffSelection

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("expiredContractTariffId", this.expiredContractTariffId)
        // Same class-level choice as htmlTag, but the casts are to nullable types, so a null
        // strategy is stored as a null entry under the key.
        if (Parcelable::class.java.isAssignableFrom(TariffsDownloadStrategy::class.java)) {
          result.putParcelable("tariffDownloadStrategy",
              this.tariffDownloadStrategy as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(TariffsDownloadStrategy::class.java))
            {
          result.putSerializable("tariffDownloadStrategy",
              this.tariffDownloadStrategy as Serializable?)
        }
        return result
      }
  }

  /**
   * These factories hide the private classes. Because those are data classes, two directions built
   * with equal arguments compare equal.
   */
  companion object {
    fun toActiveSubscription(isModal: Boolean = false): NavDirections =
        ToActiveSubscription(isModal)

    /**
     * Only the three texts are required. Every other parameter default here matches the default on
     * ToErrorDialog.
     */
    fun toErrorDialog(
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
    ): NavDirections = ToErrorDialog(
    titleText, descriptionText, buttonText, secondDescriptionText,
        secondDescriptionHtml,
        closeFragment, shouldShowCloseButton, icon, centerDescriptionText, htmlTag, cancelable,
        animationRes)

    /**
     * cardNumber defaults to null here and is always passed on, so the constructor's own default
     * is reached only by calling that constructor directly.
     */
    fun toPairCardToSubscription(cardNumber: String? = null, withNotification: Boolean = false):
        NavDirections = ToPairCardToSubscription(cardNumber, withNotification)

    fun toTariffSelection(
      expiredContractTariffId: String? = null,
      tariffDownloadStrategy: TariffsDownloadStrategy? = null
    ): NavDirections = ToTariffSelection(expiredContractTariffId, tariffDownloadStrategy)
  }
}
