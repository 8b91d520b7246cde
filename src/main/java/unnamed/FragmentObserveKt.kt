package unnamed

import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.Flow

/**
 * Observers of view-model flows for as long as the fragment's view lives; each value is handed
 * to the view on the main thread.
 */
fun <T> Fragment.observe(flow: Flow<T>, onNext: (T) -> Unit) = collectFlow(flow, onNext)

/** Shows [view] while [flow] last said true, hides it (GONE) otherwise. */
fun Fragment.observeVisibility(flow: Flow<Boolean>, view: View) =
    collectFlow(flow) { visible -> view.visibility = if (visible) View.VISIBLE else View.GONE }

/** Shows each text of [flow] in [view], resolved against the view's context. */
fun Fragment.observeText(flow: Flow<UiText>, view: TextView) =
    collectFlow(flow) { text -> view.setText(text) }

/** Shows each string of [flow] in [view] as it is. */
fun Fragment.observeRaw(flow: Flow<String>, view: TextView) =
    collectFlow(flow) { text -> view.text = text }

/** Shows [html] as formatted text whose links can be clicked. */
fun TextView.formatHtmlInLinkTextView(html: String) {
    text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
    movementMethod = android.text.method.LinkMovementMethod.getInstance()
}
