package unnamed

import android.view.View
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Flow property-binding helpers for XML classic Views.
 *
 * Each helper manages its own `viewLifecycleOwner.lifecycleScope` collection,
 * so there's no need for `repeatOnLifecycle` boilerplate at the call site.
 * Collection is bound to the **view** lifecycle (not the fragment lifecycle)
 * so subscriptions stop automatically when the view is destroyed — the
 * binding updates would no longer have a target view.
 */

// -- Public entry points -- internals below --------------------------

/**
 * Subscribe to [to] for the duration of the fragment's view lifecycle.
 * Updates are invoked on the Main dispatcher (lifecycleScope's default).
 */
fun <T> Fragment.collectInFragment(
    to: Flow<T>,
    observer: suspend (T) -> Unit,
) {
    // viewLifecycleOwner exists only while the fragment has a view, so call this from
    // onViewCreated or later; calling it earlier throws.
    viewLifecycleOwner.collectWithLifecycle(to, observer)
}

/** Entry point for activities. */
fun <T> FragmentActivity.collectInActivity(
    to: Flow<T>,
    observer: suspend (T) -> Unit,
) {
    // Uses the activity's own lifecycle, which lasts until the activity is destroyed.
    collectWithLifecycle(to, observer)
}

// -- View-specific bindings ------------------------------------------

/**
 * One-way binding from a String flow into a [TextInputEditText]. The text is
 * only replaced when it differs from the current content.
 */
fun Fragment.bindEditText(
    property: Flow<String>,
    target: TextInputEditText,
) {
    collectInFragment(property) { value ->
        if (target.text?.toString() != value) {
            // Skipping equal text avoids moving the cursor and re-firing text watchers when the
            // flow echoes what the user just typed.
            target.setText(value)
        }
    }
}

/**
 * Show / clear the error state on a [TextInputLayout] based on a Boolean
 * validity flow. Valid clears the error; invalid sets an empty error.
 */
fun Fragment.bindTextInputError(
    isValid: Flow<Boolean>,
    target: TextInputLayout,
) {
    collectInFragment(isValid) { valid -> target.error = if (valid) null else "" }
}

/** Toggle a [View]'s `isEnabled` from a Boolean flow. */
fun Fragment.bindEnabled(
    property: Flow<Boolean>,
    target: View,
) {
    collectInFragment(property) { target.isEnabled = it }
}

/**
 * Drive a [ContentLoadingProgressBar]'s visibility from a Boolean flow.
 * True => show; false => hide.
 */
fun Fragment.bindLoading(
    loading: Flow<Boolean>,
    target: ContentLoadingProgressBar,
) {
    // show() and hide() apply the bar's built-in delay and minimum display time, so a very short
    // load may never appear.
    collectInFragment(loading) { isLoading ->
        if (isLoading) target.show() else target.hide()
    }
}

/** Resolve a [TextResource] flow into the bound TextView's text. */
fun Fragment.bindTextResource(
    property: Flow<UiText>,
    target: TextView,
) {
    collectInFragment(property) { text ->
        target.text = text.resolve(target.context)
    }
}

/** Bind a String flow to a TextView's text. */
fun Fragment.bindText(
    property: Flow<String>,
    target: TextView,
) {
    collectInFragment(property) { target.text = it }
}

/**
 * Map a Boolean flow to a [View]'s visibility. `true` -> VISIBLE, `false` -> GONE.
 */
fun Fragment.bindVisibility(
    property: Flow<Boolean>,
    vararg targets: View,
) {
    collectInFragment(property) { show ->
        targets.forEach { it.visibility = if (show) View.VISIBLE else View.GONE }
    }
}

// -- Internals -------------------------------------------------------

private fun <T> LifecycleOwner.collectWithLifecycle(
    flow: Flow<T>,
    action: suspend (T) -> Unit,
) {
    // Each call launches a new collector, so bind once per view; repeating it in onStart would
    // stack duplicate updates.
    lifecycleScope.launch {
        // Collection is cancelled when the lifecycle drops below STARTED and
        // restarted when it reaches STARTED again.
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Every restart collects the flow again from scratch, so a StateFlow re-delivers its
            // latest value after returning to STARTED.
            flow.collect { action(it) }
        }
    }
}
