/*
 * Routes fragment results through the activity's fragment manager, so fragments anywhere in that
 * activity exchange results by request key; listeners follow this fragment's lifecycle.
 */
package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment

fun Fragment.setFragmentResult(requestKey: String, bundle: Bundle) {
    requireActivity().supportFragmentManager.setFragmentResult(requestKey, bundle)
}

fun Fragment.setFragmentResultListener(
    requestKey: String,
    listener: (key: String, bundle: Bundle) -> Unit
) {
    requireActivity().supportFragmentManager.setFragmentResultListener(
        requestKey, this
    ) { key, bundle ->
        listener.invoke(key, bundle)
    }
}
