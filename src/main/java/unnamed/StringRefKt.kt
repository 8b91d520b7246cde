package unnamed

import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/**
 * An Int operand is treated as a string resource id and a String operand as raw text.
 */
operator fun UiText.plus(next: Int): UiText = append(UiText.StringRes(next))

operator fun UiText.plus(next: String): UiText = append(UiText.RawValue(next))

operator fun UiText.plus(next: UiText): UiText = append(next)

/**
 * Wraps both sides in a new composite, so chained appends build a nested tree.
 */
fun UiText.append(next: UiText): UiText =
    UiText.CompositeValue(listOf(this, next))

internal fun String.ref(): UiText = UiText.RawValue(this)

@Composable
internal fun UiText.resolve(): String = text(LocalContext.current)

/** Calling a [UiText] in a composable resolves it, as [resolve] does. */
@Composable
internal operator fun UiText.invoke(): String = resolve()

internal fun TextView.text(text: UiText) {
    setText(text.text(context))
}

// Element-wise comparison of two argument arrays.
private fun Array<UiText>.sameContent(other: Array<UiText>): Boolean =
    size == other.size && contentEquals(other)

// Renders the arguments as "args=[a,b,...]"; fails on an empty array.
private fun Array<UiText>.describe(): String =
    "args=[" + map { it.toString() }.reduce { acc, s -> "$acc,$s" } + "]"
