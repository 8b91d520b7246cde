package unnamed

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.Flow

/** Collects this flow while [fragment] is started and hands every value to [action]. */
context(fragment: Fragment)
fun <T> Flow<T>.onCollectLifecycle(action: suspend (T) -> Unit) = fragment.collectInFragment(this, action)

/** Shows the resolved text of each value in [target]; null clears it. */
context(fragment: Fragment)
fun Flow<UiText?>.bindText(target: TextView) = onCollectLifecycle { target.text = it?.resolve(target.context) }

/** `true` -> VISIBLE, `false` or null -> GONE. */
context(fragment: Fragment)
fun Flow<Boolean?>.bindVisibility(target: View) = onCollectLifecycle { target.visibility = if (it == true) View.VISIBLE else View.GONE }

/** The toolbar's legal menu. */
fun Toolbar.setupMenu() = setupToolbarMenu()
