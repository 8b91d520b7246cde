/*
 * Carries the arguments of a custom alert dialog as navigation arguments and converts them to and
 * from a Bundle. toBundle writes every property under a key equal to its name. fromBundle reads
 * those keys back: it throws IllegalArgumentException when titleText, descriptionText or
 * buttonText is missing or null, and falls back to the primary constructor's defaults for every
 * other absent key. A round trip through both therefore yields an equal instance, provided Tag is
 * Parcelable or Serializable.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import com.lansanor.android.emsp.view_legacy.HtmlTextView.Tag
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class AlertCustomDialogArgs(
  val titleText: String,
  val descriptionText: String,
  val buttonText: String,
  val secondDescriptionText: String? = null,
  val secondDescriptionHtml: String? = null,
  val closeFragment: Boolean = false,
  val shouldShowCloseButton: Boolean = false,
  val icon: Int = 0,
  val centerDescriptionText: Boolean = true,
  val htmlTag: Tag = Tag.DEFAULT,
  val cancelable: Boolean = true,
  val animationRes: Int = 0
) : NavArgs {

  /**
   * The form the remote charge screen builds its notices in: title, text and the one full-width
   * button, optionally a close button and an icon in the middle.
   */
  constructor(
    title: String, description: String, fullWidthButton: String, showCloseButton: Boolean = false,
    simpleOkDialog: Boolean, centerIcon: Int = 0
  ) : this(titleText = title, descriptionText = description, buttonText = fullWidthButton,
    shouldShowCloseButton = showCloseButton, icon = centerIcon)

  /**
   * The casts to Parcelable and Serializable are only reached after a runtime check on Tag's class
   * confirms that interface, so they cannot fail when executed.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("titleText", this.titleText)
    result.putString("descriptionText", this.descriptionText)
    result.putString("buttonText", this.buttonText)
    // A null second description is still stored under its key, and fromBundle reads it back as
    // null.
    result.putString("secondDescriptionText", this.secondDescriptionText)
    result.putString("secondDescriptionHtml", this.secondDescriptionHtml)
    result.putBoolean("closeFragment", this.closeFragment)
    result.putBoolean("shouldShowCloseButton", this.shouldShowCloseButton)
    result.putInt("icon", this.icon)
    result.putBoolean("centerDescriptionText", this.centerDescriptionText)
    // Parcelable wins when Tag implements both; if Tag implements neither, htmlTag is not written,
    // and fromBundle then returns Tag.DEFAULT.
    if (Parcelable::class.java.isAssignableFrom(Tag::class.java)) {
      result.putParcelable("htmlTag", this.htmlTag as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Tag::class.java)) {
      result.putSerializable("htmlTag", this.htmlTag as Serializable)
    }
    result.putBoolean("cancelable", this.cancelable)
    result.putInt("animationRes", this.animationRes)
    return result
  }

  override fun toString() =
    "AlertCustomDialogArgs(titleText=$titleText," +
      " descriptionText=$descriptionText," +
      " buttonText=$buttonText," +
      " secondDescriptionText=$secondDescriptionText," +
      " secondDescriptionHtml=$secondDescriptionHtml," +
      " closeFragment=$closeFragment," +
      " shouldShowCloseButton=$shouldShowCloseButton," +
      " icon=$icon," +
      " centerDescriptionText=$centerDescriptionText," +
      " htmlTag=$htmlTag," +
      " cancelable=$cancelable," +
      " animationRes=$animationRes)"

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AlertCustomDialogArgs {
      // Setting the class loader lets the Bundle resolve a Parcelable or Serializable Tag when it
      // is unparceled.
      bundle.classLoader = AlertCustomDialogArgs::class.java.classLoader
      // Each required string must be present and non-null; for example, a bundle mapping titleText
      // to null fails here instead of passing null into a non-null property.
      val __titleText : String?
      if (bundle.containsKey("titleText")) {
        __titleText = bundle.getString("titleText")
        if (__titleText == null) {
          throw IllegalArgumentException("Argument \"titleText\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"titleText\" is missing and does not have an android:defaultValue")
      }
      val __descriptionText : String?
      if (bundle.containsKey("descriptionText")) {
        __descriptionText = bundle.getString("descriptionText")
        if (__descriptionText == null) {
          throw IllegalArgumentException("Argument \"descriptionText\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"descriptionText\" is missing and does not have an android:defaultValue")
      }
      val __buttonText : String?
      if (bundle.containsKey("buttonText")) {
        __buttonText = bundle.getString("buttonText")
        if (__buttonText == null) {
          throw IllegalArgumentException("Argument \"buttonText\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"buttonText\" is missing and does not have an android:defaultValue")
      }
      // Optional strings keep a stored null, and a missing key also gives null.
      val __secondDescriptionText : String?
      if (bundle.containsKey("secondDescriptionText")) {
        __secondDescriptionText = bundle.getString("secondDescriptionText")
      } else {
        __secondDescriptionText = null
      }
      val __secondDescriptionHtml : String?
      if (bundle.containsKey("secondDescriptionHtml")) {
        __secondDescriptionHtml = bundle.getString("secondDescriptionHtml")
      } else {
        __secondDescriptionHtml = null
      }
      // Each flag and number below takes its stored value if the key exists, otherwise the default
      // the primary constructor declares; for example, a bundle without centerDescriptionText
      // yields true.
      val __closeFragment : Boolean
      if (bundle.containsKey("closeFragment")) {
        __closeFragment = bundle.getBoolean("closeFragment")
      } else {
        __closeFragment = false
      }
      val __shouldShowCloseButton : Boolean
      if (bundle.containsKey("shouldShowCloseButton")) {
        __shouldShowCloseButton = bundle.getBoolean("shouldShowCloseButton")
      } else {
        __shouldShowCloseButton = false
      }
      val __icon : Int
      if (bundle.containsKey("icon")) {
        __icon = bundle.getInt("icon")
      } else {
        __icon = 0
      }
      val __centerDescriptionText : Boolean
      if (bundle.containsKey("centerDescriptionText")) {
        __centerDescriptionText = bundle.getBoolean("centerDescriptionText")
      } else {
        __centerDescriptionText = true
      }
      val __htmlTag : Tag?
      if (bundle.containsKey("htmlTag")) {
        // Uses the same Parcelable-then-Serializable check as toBundle; a Tag with neither
        // interface throws UnsupportedOperationException, but only when the key is present.
        if (!Parcelable::class.java.isAssignableFrom(Tag::class.java)) {
          if (Serializable::class.java.isAssignableFrom(Tag::class.java)) {
            __htmlTag = bundle.get("htmlTag") as Tag?
          } else {
            throw UnsupportedOperationException(Tag::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
          }
        } else {
          __htmlTag = bundle.get("htmlTag") as Tag?
        }
        // A present key holding null is rejected, because the property is non-null.
        if (__htmlTag == null) {
          throw IllegalArgumentException("Argument \"htmlTag\" is marked as non-null but was passed a null value.")
        }
      } else {
        __htmlTag = HtmlTextView.Tag.DEFAULT
      }
      val __cancelable : Boolean
      if (bundle.containsKey("cancelable")) {
        __cancelable = bundle.getBoolean("cancelable")
      } else {
        __cancelable = true
      }
      val __animationRes : Int
      if (bundle.containsKey("animationRes")) {
        __animationRes = bundle.getInt("animationRes")
      } else {
        __animationRes = 0
      }
      // Arguments are positional, so their order must match the primary constructor.
      return AlertCustomDialogArgs(__titleText, __descriptionText, __buttonText, __secondDescriptionText, __secondDescriptionHtml, __closeFragment, __shouldShowCloseButton, __icon, __centerDescriptionText, __htmlTag, __cancelable, __animationRes)
    }
  }
}
