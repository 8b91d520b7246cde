package unnamed

import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/**
 * An Int operand is treated as a string resource id and a String operand as raw text.
 */
operator fun StringRef.plus(next: Int): StringRef = append(StringRef.StringRes(next))

operator fun StringRef.plus(next: String): StringRef = append(StringRef.RawValue(next))

operator fun StringRef.plus(next: StringRef): StringRef = append(next)

/**
 * Wraps both sides in a new composite, so chained appends build a nested tree.
 */
fun StringRef.append(next: StringRef): StringRef =
    StringRef.CompositeValue(listOf(this, next))

internal fun String.ref(): StringRef = StringRef.RawValue(this)

@Composable
internal fun StringRef.resolve(): String = text(LocalContext.current)

internal fun TextView.text(text: StringRef) {
    setText(text.text(context))
}

// Element-wise comparison of two argument arrays.
private fun Array<StringRef>.sameContent(other: Array<StringRef>): Boolean =
    size == other.size && contentEquals(other)

// Renders the arguments as "args=[a,b,...]"; fails on an empty array.
private fun Array<StringRef>.describe(): String =
    "args=[" + map { it.toString() }.reduce { acc, s -> "$acc,$s" } + "]"
