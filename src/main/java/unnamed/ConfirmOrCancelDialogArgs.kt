/*
 * Carries the arguments of a confirm-or-cancel dialog and converts them to and from an Android
 * Bundle for a navigation destination. toBundle writes each property under a key equal to its own
 * name, and fromBundle reads those same keys back, so both methods must keep the same key strings
 * and types. fromBundle throws IllegalArgumentException when the title, buttonOk, buttonCancel or
 * spannableBody key is absent. It fills cancelable, dialogStyle, tag and animationRes with the
 * constructor's defaults when their keys are absent.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs
import android.os.Parcelable
import com.lansanor.charging.dialog.DialogStyle
import java.io.Serializable

data class ConfirmOrCancelDialogArgs(
    val title: String,
    val buttonOk: String,
    val buttonCancel: String,
    val spannableBody: String?,
    val cancelable: Boolean = true,
    val dialogStyle: DialogStyle = DialogStyle.Secondary,
    val tag: String = "",
    val animationRes: Int = 0,
) : NavArgs {
    fun toBundle(): Bundle {
        val __outBundle = Bundle()
        __outBundle.putString("title", this.title)
        __outBundle.putString("buttonOk", this.buttonOk)
        __outBundle.putString("buttonCancel", this.buttonCancel)
        // spannableBody is written even when null, so fromBundle still finds the key it requires.
        __outBundle.putString("spannableBody", this.spannableBody)
        __outBundle.putBoolean("cancelable", this.cancelable)
        // The check runs on the DialogStyle class at runtime. If DialogStyle is neither Parcelable
        // nor Serializable, no dialogStyle entry is written, and fromBundle later falls back to
        // Secondary.
        if (Parcelable::class.java.isAssignableFrom(DialogStyle::class.java)) {
            __outBundle.putParcelable("dialogStyle", this.dialogStyle as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DialogStyle::class.java)) {
            __outBundle.putSerializable("dialogStyle", this.dialogStyle as Serializable)
        }
        __outBundle.putString("tag", this.tag)
        __outBundle.putInt("animationRes", this.animationRes)
        return __outBundle
    }

    companion object {
        @JvmStatic
        fun fromBundle(__bundle: Bundle): ConfirmOrCancelDialogArgs {
            // The bundle needs this class loader to rebuild Parcelable or Serializable values such
            // as DialogStyle.
            __bundle.setClassLoader(ConfirmOrCancelDialogArgs::class.java.classLoader)
            val __this__title : String?
            if (__bundle.containsKey("title")) {
                __this__title = __bundle.getString("title")
                // A key that is present but holds null is rejected, because the property is
                // non-null.
                if (__this__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __this__buttonOk : String?
            if (__bundle.containsKey("buttonOk")) {
                __this__buttonOk = __bundle.getString("buttonOk")
                if (__this__buttonOk == null) {
                    throw IllegalArgumentException("Argument \"buttonOk\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"buttonOk\" is missing and does not have an android:defaultValue")
            }
            val __this__buttonCancel : String?
            if (__bundle.containsKey("buttonCancel")) {
                __this__buttonCancel = __bundle.getString("buttonCancel")
                if (__this__buttonCancel == null) {
                    throw IllegalArgumentException("Argument \"buttonCancel\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"buttonCancel\" is missing and does not have an android:defaultValue")
            }
            val __this__spannableBody : String?
            if (__bundle.containsKey("spannableBody")) {
                // A null value is accepted here because spannableBody is nullable, but the key
                // itself is still required.
                __this__spannableBody = __bundle.getString("spannableBody")
            } else {
                throw IllegalArgumentException("Required argument \"spannableBody\" is missing and does not have an android:defaultValue")
            }
            val __this__cancelable : Boolean
            // A missing key falls back to true, matching the constructor default.
            if (__bundle.containsKey("cancelable")) {
                __this__cancelable = __bundle.getBoolean("cancelable")
            } else {
                __this__cancelable = true
            }
            val __this__dialogStyle : DialogStyle?
            if (__bundle.containsKey("dialogStyle")) {
                if (Parcelable::class.java.isAssignableFrom(DialogStyle::class.java) ||
                        Serializable::class.java.isAssignableFrom(DialogStyle::class.java)) {
                    // If the stored value has another type, the cast throws ClassCastException
                    // rather than IllegalArgumentException.
                    __this__dialogStyle = __bundle.get("dialogStyle") as DialogStyle?
                } else {
                    // This is reached only when the key is present but DialogStyle supports
                    // neither way of being stored.
                    throw UnsupportedOperationException(DialogStyle::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__this__dialogStyle == null) {
                    throw IllegalArgumentException("Argument \"dialogStyle\" is marked as non-null but was passed a null value.")
                }
            } else {
                __this__dialogStyle = DialogStyle.Secondary
            }
            val __this__tag : String?
            if (__bundle.containsKey("tag")) {
                __this__tag = __bundle.getString("tag")
                if (__this__tag == null) {
                    throw IllegalArgumentException("Argument \"tag\" is marked as non-null but was passed a null value.")
                }
            } else {
                __this__tag = ""
            }
            val __this__animationRes : Int
            if (__bundle.containsKey("animationRes")) {
                __this__animationRes = __bundle.getInt("animationRes")
            } else {
                __this__animationRes = 0
            }
            // The arguments are positional, so their order must follow the constructor's parameter
            // order.
            return ConfirmOrCancelDialogArgs(
                __this__title,
                __this__buttonOk,
                __this__buttonCancel,
                __this__spannableBody,
                __this__cancelable,
                __this__dialogStyle,
                __this__tag,
                __this__animationRes)
       }
    }
}
