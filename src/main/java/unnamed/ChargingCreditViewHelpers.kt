package unnamed

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.Flow

/**
 * Shows each text [flow] emits in [view], for as long as the fragment's view exists.
 */
fun Fragment.collectTextInto(flow: Flow<String>, view: TextView) {
    collectFlow(flow) { view.text = it }
}

/**
 * Sets [onClick] as the click listener, ignoring taps that follow the last handled one within
 * the debounce interval (see [clickDebounced]).
 */
fun View.safeClickCustomDebounce(onClick: (View) -> Unit) = clickDebounced(onClick)

/**
 * Shows a plain alert with [title] and an OK button that closes it.
 */
fun Fragment.showAlert(title: String) {
    AlertDialog.Builder(requireContext())
        .setTitle(title)
        .setPositiveButton(android.R.string.ok, null)
        .show()
}
