package unnamed

import android.app.Dialog
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.flow.Flow

/** Shows [view] while [flow] holds true (see [bindVisibility]). */
fun Fragment.bindToView(flow: Flow<Boolean>, view: View) = bindVisibility(flow, view)

/** Opens a bottom sheet dialog at its full height, without the half-open step. */
fun Dialog.expandFully() {
    (this as? BottomSheetDialog)?.behavior?.apply {
        skipCollapsed = true
        state = BottomSheetBehavior.STATE_EXPANDED
    }
}
