package unnamed

import android.content.Context
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes as StringResId
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/**
 * Text for the UI that is turned into a String only when it is shown, against the Context of the
 * screen: raw text, a string resource, a plural resource, parts one after another, or nothing.
 * Format arguments that are UiText themselves are resolved first.
 */
sealed class UiText {

    /**
     * Raw text; with [args] the text is used as a format string.
     */
    @ConsistentCopyVisibility
    data class PlainText private constructor(val text: String, val args: List<Any?>) : UiText() {
        constructor(text: String, vararg args: Any?) : this(text, args.toList())
    }
    typealias Plain = PlainText
    typealias Dynamic = PlainText
    typealias DynamicString = PlainText
    typealias Text = PlainText
    typealias RawValue = PlainText

    /**
     * A string resource, formatted with [args].
     */
    @ConsistentCopyVisibility
    data class ResourceLabel private constructor(@StringResId val resId: Int, val args: List<Any?>) : UiText() {
        constructor(@StringResId resId: Int, vararg args: Any?) : this(resId, args.toList())
    }
    typealias Resource = ResourceLabel
    typealias Res = ResourceLabel
    typealias ResourceRef = ResourceLabel
    typealias StringResource = ResourceLabel
    typealias StringUiTextResource = ResourceLabel
    typealias StringRes = ResourceLabel

    /**
     * A plural resource chosen by [quantity] and formatted with [args], or with the quantity
     * when there are no arguments.
     */
    @ConsistentCopyVisibility
    data class PluralText private constructor(@PluralsRes val resId: Int, val quantity: Int, val args: List<Any?>) : UiText() {
        constructor(@PluralsRes resId: Int, quantity: Int, vararg args: Any?) : this(resId, quantity, args.toList())
    }
    typealias Plural = PluralText
    typealias PluralRef = PluralText

    /**
     * The texts of [parts] one after another.
     */
    data class CompositeValue(val parts: List<UiText>) : UiText()

    /**
     * No text: resolves to "".
     */
    data object Empty : UiText()

    fun asString(context: Context): String = when (this) {
        is PlainText -> if (args.isEmpty()) text else text.format(*resolveArgs(context))
        is ResourceLabel -> context.getString(resId, *resolveArgs(context))
        is PluralText -> context.resources.getQuantityString(
            resId,
            quantity,
            *(if (args.isEmpty()) arrayOf(quantity) else resolveArgs(context))
        )
        is CompositeValue -> parts.joinToString("") { it.asString(context) }
        Empty -> ""
    }

    fun resolve(context: Context): String = asString(context)

    fun text(context: Context): String = asString(context)

    fun lookup(context: Context): String = asString(context)

    @Composable
    fun asString(): String = asString(LocalContext.current)

    @Composable
    fun resolve(): String = asString(LocalContext.current)

    private fun resolveArgs(context: Context): Array<Any?> {
        val args = when (this) {
            is PlainText -> args
            is ResourceLabel -> args
            is PluralText -> args
            else -> emptyList()
        }
        return args.map { if (it is UiText) it.asString(context) else it }.toTypedArray()
    }

    companion object {
        val empty: UiText get() = Empty

        fun empty(): UiText = Empty

        /**
         * The resource [nameRes] with [value] as its argument.
         */
        fun labelOfNamedResource(@StringResId nameRes: Int, value: UiText): UiText =
            ResourceLabel(nameRes, value)
    }
}
