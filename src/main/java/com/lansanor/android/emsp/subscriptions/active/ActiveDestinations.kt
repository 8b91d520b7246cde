/*
 * Builds the NavDirections used to leave the active-subscription screens. Each companion factory
 * either wraps a bare action id in ActionOnlyNavDirections, which carries no arguments, or creates
 * a private data class that holds its values. That class returns its action id from ActionIds and
 * builds a new Bundle each time arguments is read. It writes every property under a string key,
 * which the destination must read with the same name and type. Custom types are stored as
 * Parcelable or Serializable, chosen at runtime by checking which interface the class implements.
 * No state is shared between calls.
 */
package com.lansanor.android.emsp.subscriptions.active

import android.os.Bundle
import android.os.Parcelable
import com.lansanor.android.emsp.subscriptions.tariffs.TariffsDownloadStrategy
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import java.io.Serializable
import androidx.navigation.ActionOnlyNavDirections
import com.lansanor.android.emsp.R
import unnamed.ActionIds
import androidx.navigation.NavDirections

/**
 * Never instantiated for its own sake; callers use the companion functions, and the direction
 * classes stay private so directions can only be built through them.
 */
class ActiveDestinations {
  companion object {
    /**
     * Action-only directions send no arguments, so this destination must not require any.
     */
    fun createActionBeforeTariffSelection(): NavDirections = ActionOnlyNavDirections(ActionIds.actionBeforeTariffSelection)

    /**
     * The id is forwarded unchecked, and an empty string is passed through as is.
     */
    fun createSubscriptionDetails(subscriptionId: String): NavDirections {
      return ToSubscriptionDetails(subscriptionId)
    }

    /**
     * The id travels under the key rfid_card_id. Unlike the camel-case keys elsewhere here, the
     * receiving screen must use exactly this spelling.
     */
    fun createRfidCardDetail(rfidCardId: String, isModal: Boolean): NavDirections {
      return ToRfidCardDetail(rfidCardId, isModal)
    }

    fun createActionBeforeHowDoesPlugAndChargeWork(): NavDirections =
        ActionOnlyNavDirections(ActionIds.actionBeforeHowDoesPlugAndChargeWork)

    fun createActionBeforeCarDescription(): NavDirections = ActionOnlyNavDirections(ActionIds.actionBeforeCarDescription)

    fun createActionAfterHowDoesPlugAndChargeWork(): NavDirections =
        ActionOnlyNavDirections(ActionIds.actionAfterHowDoesPlugAndChargeWork)

    /**
     * With no arguments, both keys are still written, with null values, because putString and the
     * nullable casts below accept null.
     */
    fun createTariffSelection(
        expiredContractTariffId: String? = null,
        tariffDownloadStrategy: TariffsDownloadStrategy? = null
    ): NavDirections {
      return ToTariffSelection(expiredContractTariffId, tariffDownloadStrategy)
    }

    /**
     * This differs from createTariffSelection only in the action id, toTariffsSelection instead of
     * toTariffSelection, so the plural name picks a different navigation action.
     */
    fun createTariffsSelection(
        expiredContractTariffId: String? = null,
        tariffDownloadStrategy: TariffsDownloadStrategy? = null
    ): NavDirections {
      return ToTariffsSelection(expiredContractTariffId, tariffDownloadStrategy)
    }

    fun createActionAfterCarDescription(): NavDirections = ActionOnlyNavDirections(ActionIds.actionAfterCarDescription)

    fun createPairCar(source: String): NavDirections {
      return ToPairCar(source)
    }

    /**
     * This default and the one on ToPairNewCard are both false. Changing only one of them has no
     * effect here, because this function always passes the value explicitly.
     */
    fun createPairNewCard(pairWithSubscription: Boolean = false): NavDirections {
      return ToPairNewCard(pairWithSubscription)
    }

    fun createCarDescription(source: String): NavDirections {
      return ToCarDescription(source)
    }

    /**
     * Defaults are copied into the bundle too, so the destination always receives all twelve keys.
     * For example, calling with only the three texts yields icon 0, animationRes 0,
     * centerDescriptionText true and cancelable true.
     */
    fun createHowDoesPlugAndChargeWork(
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
    ): NavDirections {
      // Named arguments keep this mapping correct even though several neighbouring parameters
      // share the types String? or Boolean.
      return ToHowDoesPlugAndChargeWork(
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
          animationRes = animationRes
      )
    }

    /** The sheet that lists the user's charging cards to pair one with the subscription. */
    fun buildCardsScreen(): NavDirections = ActionOnlyNavDirections(R.id.toPairCard)

    /** The subscription's payment options. */
    fun buildOptionsScreen(): NavDirections = ActionOnlyNavDirections(ActionIds.actionToPayment)

    /**
     * Some ids here come from R.id and others from ActionIds. Moving a destination means updating
     * whichever source this line uses.
     */
    fun buildExpiredSubscriptionsScreen(): NavDirections = ActionOnlyNavDirections(R.id.toExpiredSubscriptions)

    fun createEnablePlugAndChargeDialog(): NavDirections = ActionOnlyNavDirections(R.id.toEnablePlugAndChargeDialog)

    fun buildSettingsScreen(): NavDirections = ActionOnlyNavDirections(ActionIds.actionToSettings)

    /** The map, the app's first tab. */
    fun buildHomeScreen(): NavDirections = ActionOnlyNavDirections(R.id.mapFragment)

    /**
     * Unlike createHowDoesPlugAndChargeWork, this has no defaults, so callers must pass
     * secondDescriptionHtml, even as null, and an explicit htmlTag.
     */
    fun createPlugAndChargeErrorDialog(
        titleText: String,
        descriptionText: String,
        buttonText: String,
        secondDescriptionHtml: String?,
        htmlTag: HtmlTextView.Tag
    ): NavDirections {
      return ToPlugAndChargeErrorDialog(titleText, descriptionText, buttonText, secondDescriptionHtml, htmlTag)
    }
  }

  /**
   * The Bundle below carries a single boolean, so the destination reads false when no pairing with
   * a subscription is wanted.
   */
  private data class ToPairNewCard(val pairWithSubscription: Boolean = false) : NavDirections {
    override val actionId: Int get() = ActionIds.toPairNewCard
    @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
    override val arguments: Bundle get() = Bundle().apply {
      putBoolean("pairWithSubscription", pairWithSubscription)
    }
  }

  private data class ToHowDoesPlugAndChargeWork(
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
      val animationRes: Int,
  ) : NavDirections {
    /**
     * The id is read from ActionIds on every access rather than stored, so the instance itself
     * holds only the argument values.
     */
    override val actionId: Int get() = ActionIds.toHowDoesPlugAndChargeWork
    @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
    override val arguments: Bundle get() = Bundle().apply {
      putString("titleText", titleText)
      putString("descriptionText", descriptionText)
      putString("buttonText", buttonText)
      // Both optional texts may be null. The keys are still put, so the destination sees a present
      // key with a null value rather than a missing one.
      putString("secondDescriptionText", secondDescriptionText)
      putString("secondDescriptionHtml", secondDescriptionHtml)
      putBoolean("closeFragment", closeFragment)
      putBoolean("shouldShowCloseButton", shouldShowCloseButton)
      putInt("icon", icon)
      putBoolean("centerDescriptionText", centerDescriptionText)
      // Reflection picks the bundle method from Tag's declared interfaces. Parcelable wins if both
      // apply, and if Tag implements neither, the htmlTag key is left out of the bundle
      // altogether.
      if (Parcelable::class.java.isAssignableFrom(HtmlTextView.Tag::class.java)) {
        // The cast is non-null because htmlTag is declared non-null, so the value passed in is
        // always stored.
        putParcelable("htmlTag", htmlTag as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(HtmlTextView.Tag::class.java)) {
        putSerializable("htmlTag", htmlTag as Serializable)
      }
      putBoolean("cancelable", cancelable)
      putInt("animationRes", animationRes)
    }
  }

  /**
   * The source string is passed through as given, and the pair-car screen decides what it means.
   */
  private data class ToPairCar(val source: String) : NavDirections {
    override val actionId: Int get() = ActionIds.toPairCar
    override val arguments: Bundle get() = Bundle().apply {
      putString("source", source)
    }
  }

  /**
   * This uses the same key, source, as ToPairCar, but a different action id, so only the
   * destination differs.
   */
  private data class ToCarDescription(val source: String) : NavDirections {
    override val actionId: Int get() = ActionIds.toCarDescription
    override val arguments: Bundle get() = Bundle().apply {
      putString("source", source)
    }
  }

  private data class ToRfidCardDetail(val rfidCardId: String, val isModal: Boolean) : NavDirections {
    override val actionId: Int get() = ActionIds.toRfidCardDetail
    override val arguments: Bundle get() = Bundle().apply {
      putString("rfid_card_id", rfidCardId)
      putBoolean("isModal", isModal)
    }
  }

  /**
   * Both values are optional. A null strategy still produces a tariffDownloadStrategy key holding
   * null.
   */
  private data class ToTariffSelection(
    val expiredContractTariffId: String? = null,
    val tariffDownloadStrategy: TariffsDownloadStrategy? = null
  ) : NavDirections {
    override val actionId: Int get() = ActionIds.toTariffSelection
    @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
    override val arguments: Bundle get() = Bundle().apply {
      putString("expiredContractTariffId", expiredContractTariffId)
      // The nullable cast lets a null strategy pass without an exception. When the strategy is
      // present, it is stored as Parcelable or Serializable depending on which interface
      // TariffsDownloadStrategy implements.
      if (Parcelable::class.java.isAssignableFrom(TariffsDownloadStrategy::class.java)) {
        putParcelable("tariffDownloadStrategy", tariffDownloadStrategy as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(TariffsDownloadStrategy::class.java)) {
        putSerializable("tariffDownloadStrategy", tariffDownloadStrategy as Serializable?)
      }
    }
  }

  private data class ToSubscriptionDetails(val subscriptionId: String) : NavDirections {
    override val actionId: Int get() = ActionIds.toSubscriptionDetails
    override val arguments: Bundle get() = Bundle().apply {
      putString("subscriptionId", subscriptionId)
    }
  }

  /**
   * The argument layout is identical to ToTariffSelection, so a change to keys or types must be
   * made in both classes to stay consistent.
   */
  private data class ToTariffsSelection(
    val expiredContractTariffId: String? = null,
    val tariffDownloadStrategy: TariffsDownloadStrategy? = null
  ) : NavDirections {
    override val actionId: Int get() = ActionIds.toTariffsSelection
    @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
    override val arguments: Bundle get() = Bundle().apply {
      putString("expiredContractTariffId", expiredContractTariffId)
      // This is the same interface check as in ToTariffSelection. If neither interface is
      // implemented, the strategy is left out and only expiredContractTariffId is sent.
      if (Parcelable::class.java.isAssignableFrom(TariffsDownloadStrategy::class.java)) {
        putParcelable("tariffDownloadStrategy", tariffDownloadStrategy as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(TariffsDownloadStrategy::class.java)) {
        putSerializable("tariffDownloadStrategy", tariffDownloadStrategy as Serializable?)
      }
    }
  }

  /**
   * This carries a subset of the ToHowDoesPlugAndChargeWork keys with the same names and types, so
   * a screen reading these keys can take either set of arguments.
   */
  private data class ToPlugAndChargeErrorDialog(val titleText: String,
                                                val descriptionText: String,
                                                val buttonText: String,
                                                val secondDescriptionHtml: String?,
                                                val htmlTag: HtmlTextView.Tag) : NavDirections {
    override val actionId: Int get() = ActionIds.toPlugAndChargeErrorDialog
    @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
    override val arguments: Bundle get() = Bundle().apply {
      putString("titleText", titleText)
      putString("descriptionText", descriptionText)
      putString("buttonText", buttonText)
      // A null HTML description is stored as a null value under its key, just as in
      // ToHowDoesPlugAndChargeWork.
      putString("secondDescriptionHtml", secondDescriptionHtml)
      // The tag is stored by the same Parcelable-then-Serializable check as above, so both dialogs
      // read htmlTag through the same bundle method.
      if (Parcelable::class.java.isAssignableFrom(HtmlTextView.Tag::class.java)) {
        putParcelable("htmlTag", htmlTag as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(HtmlTextView.Tag::class.java)) {
        putSerializable("htmlTag", htmlTag as Serializable)
      }
    }
  }
}
