package unnamed

import android.widget.TextView
import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.Flow

/**
 * Collects [flow] while the fragment's view is started; the name the charger screens use for
 * [collectOnLifecycle].
 */
fun <T> Fragment.collectWhenStarted(flow: Flow<T>, block: suspend (T) -> Unit) =
    collectOnLifecycle(flow, block = block)

/** Shows each text of [flow] in [view] while the fragment's view is started. */
fun Fragment.collectTextWhenStarted(flow: Flow<String>, view: TextView) =
    collectWhenStarted(flow) { view.text = it }
