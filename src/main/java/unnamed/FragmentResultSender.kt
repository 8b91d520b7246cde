package unnamed

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * Sends [result] under [resultKey] through the fragment manager that holds [requester], where the
 * screen that opened it listens (androidx's Fragment.setFragmentResultListener).
 */
fun sendFragmentResult(requester: Fragment, resultKey: String, result: Bundle) {
    requester.parentFragmentManager.setFragmentResult(resultKey, result)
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

/** [sendFragmentResult] from a dialog once it has closed (see [setFragmentResultOnceClosed]): the firmware consent's result. */
fun sendFragmentResultOnceClosed(requester: DialogFragment, resultKey: String, result: Bundle) =
    requester.setFragmentResultOnceClosed(resultKey, result)
