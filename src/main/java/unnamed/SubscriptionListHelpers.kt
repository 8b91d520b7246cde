package unnamed

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import androidx.annotation.StyleRes
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.navigation.NavArgs
import androidx.recyclerview.widget.DiffUtil

/**
 * Diffing of the subscriptions carousel: the same card is the same contract; its content changes
 * when any field does.
 */
fun subscriptionDiffCallback(): DiffUtil.ItemCallback<SubscriptionItem> =
    object : DiffUtil.ItemCallback<SubscriptionItem>() {
        override fun areItemsTheSame(oldItem: SubscriptionItem, newItem: SubscriptionItem): Boolean =
            oldItem.contractId == newItem.contractId

        override fun areContentsTheSame(oldItem: SubscriptionItem, newItem: SubscriptionItem): Boolean =
            oldItem == newItem
    }

/**
 * Styled pieces of text: a text in a text appearance, and pieces joined with their styles kept.
 */
object HtmlHelper {
    fun styled(text: CharSequence, context: Context, @StyleRes style: Int): CharSequence =
        SpannableString(text).apply {
            setSpan(TextAppearanceSpan(context, style), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

    fun concat(vararg parts: CharSequence): CharSequence = TextUtils.concat(*parts)

    /** [html] as styled text (legacy HTML mode). */
    fun fromHtml(html: String): Spanned = toHtml(html)

    /** [html] as styled text, read in [mode]. */
    fun toSpanned(html: String, context: Context, mode: HtmlMode): Spanned = HtmlCompat.fromHtml(html, mode.flags)
}

/** How HTML text is read: the HtmlCompat mode flags. */
enum class HtmlMode(val flags: Int) {
    LEGACY(HtmlCompat.FROM_HTML_MODE_LEGACY),
}

/**
 * The arguments of the subscription details screen: the id of the subscription it shows.
 */
data class SubscriptionDetailsArgs(val subscriptionId: String) : NavArgs {
    fun toBundle(): Bundle = bundleOf("subscriptionId" to subscriptionId)

    /** The id the screen's view model and its cancel flow are opened with. */
    fun navigationArgs(): String = subscriptionId

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SubscriptionDetailsArgs =
            SubscriptionDetailsArgs(requireNotNull(bundle.getString("subscriptionId")))
    }
}
