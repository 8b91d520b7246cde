package unnamed

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.lansanor.android.emsp.R
import com.lansanor.android.emsp.view_legacy.HtmlTextView

/** Strings of the connector prices. */
object PriceStrings {
    @StringRes
    const val pricesError = R.string.prices_error
}

/** Colours of the connector prices. */
object PriceColors {
    /** The note shown in place of the prices when there are none for the user. */
    @ColorRes
    val unavailableText = R.color.prices_unavailable_text
}

/**
 * Shows the HTML string resource [id] in an [HtmlTextView] in the colour resource [color], its
 * lines placed by [gravity]; taps on its app links go to [onLinkClick].
 */
@Composable
fun HtmlTextRes(
    @StringRes id: Int,
    modifier: Modifier = Modifier,
    @ColorRes color: Int,
    gravity: Int,
    onLinkClick: (HtmlTextView.Tag) -> Unit,
) {
    AndroidView(
        factory = { context -> HtmlTextView(context) },
        modifier = modifier,
        update = { view ->
            view.setTextColor(view.context.getColor(color))
            view.gravity = gravity
            view.setHtml(id)
            view.setOnLinkClickListener(onLinkClick)
        },
    )
}
