package unnamed

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * Sends [result] under [resultKey] through the fragment manager that holds [requester], where the
 * screen that opened it listens (androidx's Fragment.setFragmentResultListener); a dialog's result
 * arrives once it has closed (see [setFragmentResultOnceClosed]), as the firmware consent's does.
 */
fun sendFragmentResult(requester: Fragment, resultKey: String, result: Bundle) {
    if (requester is DialogFragment) requester.setFragmentResultOnceClosed(resultKey, result)
    else requester.parentFragmentManager.setFragmentResult(resultKey, result)
}

/**
 * Sets [result] under [requestKey] on the fragment manager that holds this dialog once the dialog
 * has closed (its destination left the back stack), so that a listener that navigates on or up
 * does so from its own destination (the firmware update sheet's "later" choices).
 */
fun DialogFragment.setFragmentResultOnceClosed(requestKey: String, result: Bundle) {
    val fragmentManager = parentFragmentManager
    lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) fragmentManager.setFragmentResult(requestKey, result)
    })
}
