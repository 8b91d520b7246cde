package unnamed

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/*
 * The helpers under the names the new card's QR scanner sheet calls them by.
 */

/** The runtime permissions the screens ask for. */
typealias Permission = PermissionType

/** The sheet opens fully expanded. */
fun Dialog.configure() {
    (this as? BottomSheetDialog)?.behavior?.apply {
        skipCollapsed = true
        state = BottomSheetBehavior.STATE_EXPANDED
    }
}

/** Sends [result] under [resultKey] to the fragment that listens for it. */
fun Fragment.sendFragmentResult(resultKey: String, result: Bundle) = sendFragmentResult(this, resultKey, result)

/** Starts [intent]; no activity for it is logged, not thrown. */
fun Fragment.launchActivity(intent: Intent) = startActivitySafely(intent)

/** Animations of the dialogs. */
object AnimationResources {
    /** The camera permission dialog's animation. */
    val dialogAnimation: Int = RawIds.camera_laptop_access_denied
}
