package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Sends [result] under [resultKey] through the fragment manager that holds [requester], where the
 * screen that opened it listens (androidx's Fragment.setFragmentResultListener).
 */
fun sendFragmentResult(requester: Fragment, resultKey: String, result: Bundle) {
    requester.parentFragmentManager.setFragmentResult(resultKey, result)
}
