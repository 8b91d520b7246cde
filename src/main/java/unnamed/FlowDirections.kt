/*
 * Builds Jetpack Navigation NavDirections objects, each pairing an action id read from ActionIds
 * with a Bundle of arguments for the target destination. Callers use only the companion factories,
 * which apply default values and return the plain NavDirections interface, so the private nested
 * classes never appear outside. Every arguments getter builds a new Bundle from immutable
 * constructor fields, which makes reading it free of side effects and repeatable. Non-primitive
 * arguments go in as Parcelable or Serializable, chosen by a runtime check on their declared
 * class. Value-based equals and hashCode make two directions with the same arguments compare
 * equal, except for the anonymous result-dialog object.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lansanor.android.emsp.country_selection.SelectionMode
import com.lansanor.android.emsp.network.api.chargeAndPay.models.ChargeAndPayAddress
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import com.lansanor.charging.dialog.DialogStyle
import com.lansanor.charging.legal.ui.LegalDocumentType
import java.io.Serializable

/**
 * Holds no state, and no instance is ever needed. Its nested classes are private, so the companion
 * functions are the only way to create them.
 */
class FlowDirections {

    /**
     * Carries a single address to the payment-method destination under the Bundle key
     * "invoiceAddress". The receiving side must read exactly that key string.
     */
    private class ToAddPaymentMethod(private val invoiceAddress: ChargeAndPayAddress) :
        NavDirections {

        /**
         * A getter rather than a stored field, so the id is looked up in ActionIds on every read.
         */
        override val actionId: Int get() = ActionIds.toAddPaymentMethod

        /**
         * Each read builds a new Bundle from the stored field, so editing a returned Bundle has no
         * effect on later reads.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            // The test is made on the declared class ChargeAndPayAddress, not on the instance, so
            // every call takes the same branch. Parcelable is tried first, so a type that
            // implements both interfaces is stored with putParcelable.
            if (Parcelable::class.java.isAssignableFrom(ChargeAndPayAddress::class.java)) {
                result.putParcelable("invoiceAddress", this.invoiceAddress as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ChargeAndPayAddress::class.java)) {
                result.putSerializable("invoiceAddress", this.invoiceAddress as Serializable)
            } else {
                // Reached only when the class implements neither interface. Reading arguments then
                // throws instead of returning a Bundle without the address.
                throw UnsupportedOperationException(ChargeAndPayAddress::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        override fun equals(other: Any?): Boolean {
            // Identity shortcut: an object always equals itself without comparing fields.
            if (this === other) return true
            // For a null other, other?.javaClass is null and differs from javaClass, so null gives
            // false. Requiring the exact same class also keeps any other NavDirections carrying
            // the same address from counting as equal.
            if (other?.javaClass != javaClass) return false

            // This cast cannot fail, because the class check above has already matched.
            other as ToAddPaymentMethod

            // Uses ChargeAndPayAddress.equals, so two directions are equal exactly when that type
            // treats their addresses as equal.
            if (invoiceAddress != other.invoiceAddress) return false

            return true
        }

        override fun hashCode(): Int {
            // Matches equals: equal addresses give equal hashes, as hash-based collections
            // require.
            return invoiceAddress.hashCode()
        }

        override fun toString(): String {
            // Used for logging and debugging only. It does not take part in navigation or
            // equality.
            return "ToAddPaymentMethod(invoiceAddress=$invoiceAddress)"
        }
    }

    /**
     * Passes one flag under the key "pairWithSubscription". The constructor default here is
     * overridden in practice, because the factory toNewCard has no default and always passes a
     * value.
     */
    private class ToNewCard(private val pairWithSubscription: Boolean = false) : NavDirections {

        override val actionId: Int get() = ActionIds.toNewCard

        override val arguments: Bundle get() {
            val result = Bundle()
            // A primitive Boolean needs no Parcelable or Serializable check.
            result.putBoolean("pairWithSubscription", this.pairWithSubscription)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as ToNewCard

            if (pairWithSubscription != other.pairWithSubscription) return false

            return true
        }

        override fun hashCode(): Int {
            // Boolean.hashCode yields 1231 for true and 1237 for false, so the two possible
            // instances always hash differently.
            return pairWithSubscription.hashCode()
        }

        override fun toString(): String {
            return "ToNewCard(pairWithSubscription=$pairWithSubscription)"
        }
    }

    /**
     * Passes one flag under the key "isModal". It follows the same equals and hash scheme as
     * ToNewCard.
     */
    private class ToActiveSubscription(private val isModal: Boolean = false) : NavDirections {

        override val actionId: Int get() = ActionIds.toActiveSubscription

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putBoolean("isModal", this.isModal)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as ToActiveSubscription

            if (isModal != other.isModal) return false

            return true
        }

        override fun hashCode(): Int {
            return isModal.hashCode()
        }

        override fun toString(): String {
            return "ToActiveSubscription(isModal=$isModal)"
        }
    }

    /**
     * Sends the chosen document type under the key "type". Like ToAddPaymentMethod, it throws when
     * that type can be stored neither way.
     */
    private class ToLegal(private val type: LegalDocumentType) : NavDirections {

        override val actionId: Int get() = ActionIds.toLegal

        override val arguments: Bundle get() {
            val result = Bundle()
            // A Kotlin enum class is Serializable through java.lang.Enum. So if LegalDocumentType
            // is an enum that does not also implement Parcelable, this test fails and the
            // Serializable branch is used.
            if (Parcelable::class.java.isAssignableFrom(LegalDocumentType::class.java)) {
                result.putParcelable("type", this.type as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(LegalDocumentType::class.java)) {
                result.putSerializable("type", this.type as Serializable)
            } else {
                // The message text is built from the class name at runtime. This branch can only
                // occur if the declared type lacks both interfaces.
                throw UnsupportedOperationException(LegalDocumentType::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as ToLegal

            if (type != other.type) return false

            return true
        }

        override fun hashCode(): Int {
            return type.hashCode()
        }

        override fun toString(): String {
            return "ToLegal(type=$type)"
        }
    }

    /**
     * Eight constructor fields map one-to-one onto Bundle keys spelled the same as the field
     * names.
     */
    private class ToSkipVinDialog(
        private val title: String,
        private val buttonOk: String,
        private val buttonCancel: String,
        private val spannableBody: String?,
        private val cancelable: Boolean,
        private val dialogStyle: DialogStyle,
        private val tag: String,
        private val animationRes: Int
    ) : NavDirections {

        override val actionId: Int get() = ActionIds.toSkipVinDialog

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("title", this.title)
            result.putString("buttonOk", this.buttonOk)
            result.putString("buttonCancel", this.buttonCancel)
            // spannableBody may be null. putString still stores the key, mapped to null, so the
            // key is present either way.
            result.putString("spannableBody", this.spannableBody)
            result.putBoolean("cancelable", this.cancelable)
            // If DialogStyle implements neither interface, the "dialogStyle" key is simply left
            // out and nothing is thrown, which differs from ToLegal.
            if (Parcelable::class.java.isAssignableFrom(DialogStyle::class.java)) {
                result.putParcelable("dialogStyle", this.dialogStyle as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(DialogStyle::class.java)) {
                result.putSerializable("dialogStyle", this.dialogStyle as Serializable)
            }
            result.putString("tag", this.tag)
            // The Int is stored as given, and 0 is what the factory passes by default.
            result.putInt("animationRes", this.animationRes)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The exact-class check means a ToSpecialTariffsAvailableDialog with identical fields
            // never equals this one.
            if (other?.javaClass != javaClass) return false

            other as ToSkipVinDialog

            if (title != other.title) return false
            if (buttonOk != other.buttonOk) return false
            if (buttonCancel != other.buttonCancel) return false
            if (spannableBody != other.spannableBody) return false
            if (cancelable != other.cancelable) return false
            if (dialogStyle != other.dialogStyle) return false
            if (tag != other.tag) return false
            if (animationRes != other.animationRes) return false

            return true
        }

        override fun hashCode(): Int {
            // Standard 31-multiplier fold in field order, with Int overflow wrapping silently. For
            // example, if title hashes to 1 and buttonOk to 2, the result after two steps is
            // 31*1+2 = 33.
            var result = title.hashCode()
            result = 31 * result + buttonOk.hashCode()
            result = 31 * result + buttonCancel.hashCode()
            // A null body contributes 0. That collides with a string whose hash is 0, but equals
            // still tells the two apart.
            result = 31 * result + (spannableBody?.hashCode() ?: 0)
            result = 31 * result + cancelable.hashCode()
            result = 31 * result + dialogStyle.hashCode()
            result = 31 * result + tag.hashCode()
            // The resource Int is added directly, since the hash of an Int is the value itself.
            result = 31 * result + animationRes
            return result
        }

        override fun toString(): String {
            return "ToSkipVinDialog(title=$title, buttonOk=$buttonOk, buttonCancel=$buttonCancel, spannableBody=$spannableBody, cancelable=$cancelable, dialogStyle=$dialogStyle, tag=$tag, animationRes=$animationRes)"
        }
    }

    /**
     * Same fields, keys and Bundle layout as ToSkipVinDialog. The two differ only in actionId and
     * class identity.
     */
    private class ToSpecialTariffsAvailableDialog(
        private val title: String,
        private val buttonOk: String,
        private val buttonCancel: String,
        private val spannableBody: String?,
        private val cancelable: Boolean,
        private val dialogStyle: DialogStyle,
        private val tag: String,
        private val animationRes: Int
    ) : NavDirections {

        override val actionId: Int get() = ActionIds.toSpecialTariffsAvailableDialog

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("title", this.title)
            result.putString("buttonOk", this.buttonOk)
            result.putString("buttonCancel", this.buttonCancel)
            result.putString("spannableBody", this.spannableBody)
            result.putBoolean("cancelable", this.cancelable)
            // The same rule applies as in ToSkipVinDialog: when DialogStyle fits neither
            // interface, the "dialogStyle" key is absent.
            if (Parcelable::class.java.isAssignableFrom(DialogStyle::class.java)) {
                result.putParcelable("dialogStyle", this.dialogStyle as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(DialogStyle::class.java)) {
                result.putSerializable("dialogStyle", this.dialogStyle as Serializable)
            }
            result.putString("tag", this.tag)
            result.putInt("animationRes", this.animationRes)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as ToSpecialTariffsAvailableDialog

            if (title != other.title) return false
            if (buttonOk != other.buttonOk) return false
            if (buttonCancel != other.buttonCancel) return false
            if (spannableBody != other.spannableBody) return false
            if (cancelable != other.cancelable) return false
            if (dialogStyle != other.dialogStyle) return false
            if (tag != other.tag) return false
            if (animationRes != other.animationRes) return false

            return true
        }

        override fun hashCode(): Int {
            // The fold order must match the field order used in equals only for readability.
            // Correctness needs only that equal fields produce equal hashes, which holds because
            // every field is included.
            var result = title.hashCode()
            result = 31 * result + buttonOk.hashCode()
            result = 31 * result + buttonCancel.hashCode()
            result = 31 * result + (spannableBody?.hashCode() ?: 0)
            result = 31 * result + cancelable.hashCode()
            result = 31 * result + dialogStyle.hashCode()
            result = 31 * result + tag.hashCode()
            result = 31 * result + animationRes
            return result
        }

        override fun toString(): String {
            return "ToSpecialTariffsAvailableDialog(title=$title, buttonOk=$buttonOk, buttonCancel=$buttonCancel, spannableBody=$spannableBody, cancelable=$cancelable, dialogStyle=$dialogStyle, tag=$tag, animationRes=$animationRes)"
        }
    }

    /**
     * Twelve constructor fields become twelve Bundle keys of the same names. Two of them,
     * secondDescriptionText and secondDescriptionHtml, may be null.
     */
    private class ToHowDoesPlugAndChargeWork(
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

        override val actionId: Int get() = ActionIds.toHowDoesPlugAndChargeWork

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("titleText", this.titleText)
            result.putString("descriptionText", this.descriptionText)
            result.putString("buttonText", this.buttonText)
            // Both nullable strings are written even when null, so their keys always exist in the
            // Bundle.
            result.putString("secondDescriptionText", this.secondDescriptionText)
            result.putString("secondDescriptionHtml", this.secondDescriptionHtml)
            result.putBoolean("closeFragment", this.closeFragment)
            result.putBoolean("shouldShowCloseButton", this.shouldShowCloseButton)
            result.putInt("icon", this.icon)
            result.putBoolean("centerDescriptionText", this.centerDescriptionText)
            // htmlTag follows the same Parcelable-then-Serializable order. It is left out, without
            // an error, when HtmlTextView.Tag supports neither.
            if (Parcelable::class.java.isAssignableFrom(HtmlTextView.Tag::class.java)) {
                result.putParcelable("htmlTag", this.htmlTag as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(HtmlTextView.Tag::class.java)) {
                result.putSerializable("htmlTag", this.htmlTag as Serializable)
            }
            result.putBoolean("cancelable", this.cancelable)
            result.putInt("animationRes", this.animationRes)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as ToHowDoesPlugAndChargeWork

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

        override fun hashCode(): Int {
            // Hash steps follow the twelve fields in constructor order. The nullable pair adds 0
            // each when null, and icon and animationRes are added as raw Ints.
            var result = titleText.hashCode()
            result = 31 * result + descriptionText.hashCode()
            result = 31 * result + buttonText.hashCode()
            result = 31 * result + (secondDescriptionText?.hashCode() ?: 0)
            result = 31 * result + (secondDescriptionHtml?.hashCode() ?: 0)
            result = 31 * result + closeFragment.hashCode()
            result = 31 * result + shouldShowCloseButton.hashCode()
            result = 31 * result + icon
            result = 31 * result + centerDescriptionText.hashCode()
            result = 31 * result + htmlTag.hashCode()
            result = 31 * result + cancelable.hashCode()
            result = 31 * result + animationRes
            return result
        }

        override fun toString(): String {
            return "ToHowDoesPlugAndChargeWork(titleText=$titleText, descriptionText=$descriptionText, buttonText=$buttonText, secondDescriptionText=$secondDescriptionText, secondDescriptionHtml=$secondDescriptionHtml, closeFragment=$closeFragment, shouldShowCloseButton=$shouldShowCloseButton, icon=$icon, centerDescriptionText=$centerDescriptionText, htmlTag=$htmlTag, cancelable=$cancelable, animationRes=$animationRes)"
        }
    }

    /**
     * The field list and Bundle keys are identical to ToHowDoesPlugAndChargeWork; only actionId
     * differs. The exact-class check in equals keeps the two from ever comparing equal.
     */
    private class ToAlertCustomDialog(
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

        override val actionId: Int get() = ActionIds.toAlertCustomDialog

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("titleText", this.titleText)
            result.putString("descriptionText", this.descriptionText)
            result.putString("buttonText", this.buttonText)
            result.putString("secondDescriptionText", this.secondDescriptionText)
            result.putString("secondDescriptionHtml", this.secondDescriptionHtml)
            result.putBoolean("closeFragment", this.closeFragment)
            result.putBoolean("shouldShowCloseButton", this.shouldShowCloseButton)
            result.putInt("icon", this.icon)
            result.putBoolean("centerDescriptionText", this.centerDescriptionText)
            // Same storage rule for htmlTag as the other dialog directions.
            if (Parcelable::class.java.isAssignableFrom(HtmlTextView.Tag::class.java)) {
                result.putParcelable("htmlTag", this.htmlTag as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(HtmlTextView.Tag::class.java)) {
                result.putSerializable("htmlTag", this.htmlTag as Serializable)
            }
            result.putBoolean("cancelable", this.cancelable)
            result.putInt("animationRes", this.animationRes)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as ToAlertCustomDialog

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

        override fun hashCode(): Int {
            var result = titleText.hashCode()
            result = 31 * result + descriptionText.hashCode()
            result = 31 * result + buttonText.hashCode()
            result = 31 * result + (secondDescriptionText?.hashCode() ?: 0)
            result = 31 * result + (secondDescriptionHtml?.hashCode() ?: 0)
            result = 31 * result + closeFragment.hashCode()
            result = 31 * result + shouldShowCloseButton.hashCode()
            result = 31 * result + icon
            result = 31 * result + centerDescriptionText.hashCode()
            result = 31 * result + htmlTag.hashCode()
            result = 31 * result + cancelable.hashCode()
            result = 31 * result + animationRes
            return result
        }

        override fun toString(): String {
            return "ToAlertCustomDialog(titleText=$titleText, descriptionText=$descriptionText, buttonText=$buttonText, secondDescriptionText=$secondDescriptionText, secondDescriptionHtml=$secondDescriptionHtml, closeFragment=$closeFragment, shouldShowCloseButton=$shouldShowCloseButton, icon=$icon, centerDescriptionText=$centerDescriptionText, htmlTag=$htmlTag, cancelable=$cancelable, animationRes=$animationRes)"
        }
    }

    /**
     * The constructor default SelectionMode.All is the same default the factory toChooseCountry
     * supplies.
     */
    private class ToChooseCountry(private val mode: SelectionMode = SelectionMode.All) : NavDirections {

        override val actionId: Int get() = ActionIds.toChooseCountry

        override val arguments: Bundle get() {
            val result = Bundle()
            // If SelectionMode fits neither interface, no "mode" key is written and the returned
            // Bundle is empty.
            if (Parcelable::class.java.isAssignableFrom(SelectionMode::class.java)) {
                result.putParcelable("mode", this.mode as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(SelectionMode::class.java)) {
                result.putSerializable("mode", this.mode as Serializable)
            }
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as ToChooseCountry

            if (mode != other.mode) return false

            return true
        }

        override fun hashCode(): Int {
            // Delegates to SelectionMode.hashCode, which keeps it consistent with the mode
            // comparison in equals.
            return mode.hashCode()
        }

        override fun toString(): String {
            return "ToChooseCountry(mode=$mode)"
        }
    }

    /**
     * The only place these directions are constructed. Each function returns the NavDirections
     * interface, so a caller cannot tell the concrete classes apart except through equals.
     */
    companion object {
        /**
         * No default here: an address must always be given, and reading arguments of the result
         * can throw if ChargeAndPayAddress fits neither storage interface.
         */
        fun toAddPaymentMethod(invoiceAddress: ChargeAndPayAddress): NavDirections =
            ToAddPaymentMethod(invoiceAddress)

        /**
         * Unlike the class constructor, this factory has no default, so every call site has to
         * state the flag explicitly.
         */
        fun toNewCard(pairWithSubscription: Boolean): NavDirections =
            ToNewCard(pairWithSubscription)

        /**
         * Defaults to false in both this function and the class, so toActiveSubscription() sends
         * "isModal" = false.
         */
        fun toActiveSubscription(isModal: Boolean = false): NavDirections =
            ToActiveSubscription(isModal)

        /**
         * Reading arguments of the result may throw when LegalDocumentType fits neither storage
         * interface.
         */
        fun toLegal(type: LegalDocumentType): NavDirections =
            ToLegal(type)

        /**
         * Only the first four parameters are required, and spannableBody must be passed even when
         * it is null. The rest default to cancelable true, DialogStyle.Secondary, an empty tag and
         * animationRes 0.
         */
        fun toSkipVinDialog(
            title: String,
            buttonOk: String,
            buttonCancel: String,
            spannableBody: String?,
            cancelable: Boolean = true,
            dialogStyle: DialogStyle = DialogStyle.Secondary,
            tag: String = "",
            animationRes: Int = 0
        ): NavDirections = ToSkipVinDialog(title, buttonOk, buttonCancel, spannableBody, cancelable,
            dialogStyle, tag, animationRes)

        /**
         * Takes the same parameters and defaults as toSkipVinDialog; only the resulting action id
         * differs.
         */
        fun toSpecialTariffsAvailableDialog(
            title: String,
            buttonOk: String,
            buttonCancel: String,
            spannableBody: String?,
            cancelable: Boolean = true,
            dialogStyle: DialogStyle = DialogStyle.Secondary,
            tag: String = "",
            animationRes: Int = 0
        ): NavDirections = ToSpecialTariffsAvailableDialog(title, buttonOk, buttonCancel,
            spannableBody, cancelable, dialogStyle, tag, animationRes)

        /**
         * Only titleText, descriptionText and buttonText are required. Without overrides, the
         * result has both second descriptions null, close flags false, icon 0, centred text,
         * HtmlTextView.Tag.DEFAULT, cancelable true and animationRes 0.
         */
        fun toHowDoesPlugAndChargeWork(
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
        ): NavDirections = ToHowDoesPlugAndChargeWork(titleText, descriptionText, buttonText,
            secondDescriptionText, secondDescriptionHtml, closeFragment, shouldShowCloseButton,
            icon, centerDescriptionText, htmlTag, cancelable, animationRes)

        /**
         * Takes the same parameters and defaults as toHowDoesPlugAndChargeWork, but targets
         * ActionIds.toAlertCustomDialog.
         */
        fun toAlertCustomDialog(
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
        ): NavDirections = ToAlertCustomDialog(titleText, descriptionText, buttonText,
            secondDescriptionText, secondDescriptionHtml, closeFragment, shouldShowCloseButton,
            icon, centerDescriptionText, htmlTag, cancelable, animationRes)

        /**
         * The result dialog of a subscription flow, shown as a ConfirmOrCancelDialog: [negative]
         * always, the positive button only with a [positive] text. Its button clicks come back as
         * the fragment results "positive_click_event" / "negative_click_event".
         */
        fun createResultDialog(
            title: String,
            message: String,
            negative: String,
            positive: String? = null,
            finishOnDismiss: Boolean = false,
            cancelable: Boolean = true
        ): NavDirections = object : NavDirections {
            // An anonymous object with no equals or hashCode override, so two result dialogs with
            // the same texts are equal only if they are the same instance.
            override val actionId: Int get() = ActionIds.toResultDialog
            // Each read creates a new ConfirmOrCancelDialogArgs and converts it with toBundle.
            // positive.orEmpty() turns a null positive into an empty string. The constructor
            // receives title, positive, negative, message, cancelable in that order, and because
            // all four texts are Strings, swapping any two would still compile.
            override val arguments: Bundle get() =
                ConfirmOrCancelDialogArgs(title, positive.orEmpty(), negative, message, cancelable).toBundle()
        }

        // Action that carries no arguments
        fun actionDirections(): NavDirections = ActionOnlyNavDirections(ActionIds.actionWithoutArguments)

        /**
         * Without an argument, the mode is SelectionMode.All.
         */
        fun toChooseCountry(mode: SelectionMode = SelectionMode.All): NavDirections =
            ToChooseCountry(mode)
    }
}
