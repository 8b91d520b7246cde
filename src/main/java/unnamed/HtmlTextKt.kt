/*
 * Shows HTML text in Compose by wrapping a legacy HtmlTextView in AndroidView. The resource
 * overload resolves the string and delegates to the string overload. That overload remembers a
 * view factory keyed on every input and puts AndroidView inside key(factory), so any change of
 * input builds a new view rather than updating the old one. The default callbacks ignore clicks.
 */
package unnamed

import android.content.Context
import android.view.Gravity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import com.lansanor.android.emsp.view_legacy.HtmlTextView.Tag

@Composable
fun HtmlText(
    textRes: Int,
    modifier: Modifier = Modifier,
    textAppearance: Int = R.style.HtmlTextViewDefaultStyle,
    textColor: Int? = null,
    gravity: Int = Gravity.CENTER,
    onTagClick: (Tag) -> Unit = ::ignoreTag,
    onUrlClick: (String) -> Unit = ::ignoreUrl,
) = HtmlText(
    text = stringResource(textRes),
    modifier = modifier,
    textAppearance = textAppearance,
    textColor = textColor,
    gravity = gravity,
    onTagClick = onTagClick,
    onUrlClick = onUrlClick,
)

@Composable
fun HtmlText(
    text: String,
    modifier: Modifier = Modifier,
    textAppearance: Int = R.style.HtmlTextViewDefaultStyle,
    textColor: Int? = null,
    gravity: Int = Gravity.CENTER,
    onTagClick: (Tag) -> Unit = ::ignoreTag,
    onUrlClick: (String) -> Unit = ::ignoreUrl,
) {
    // Keys are compared with equals, so a callback that is not equal to the previous one yields a
    // new factory and, through key below, a new view.
    val viewFactory = remember(text, textAppearance, textColor, gravity, onTagClick, onUrlClick) {
        { context: Context ->
            createHtmlTextView(text, gravity, textAppearance, textColor, onTagClick, onUrlClick, context)
        }
    }

    // AndroidView calls its factory only once per composition slot, so keying on the factory is
    // what forces the view to be recreated.
    key(viewFactory) {
        AndroidView(
            factory = viewFactory,
            modifier = modifier,
        )
    }
}

private fun ignoreTag(tag: Tag) = Unit

private fun ignoreUrl(url: String) = Unit

private fun createHtmlTextView(
    text: String,
    gravity: Int,
    textAppearance: Int,
    textColor: Int?,
    onTagClick: (Tag) -> Unit,
    onUrlClick: (String) -> Unit,
    context: Context,
): HtmlTextView = HtmlTextView(context).apply {
    // Plain newlines are turned into line breaks for HTML rendering, e.g. "a\nb" becomes "a<br>b".
    setHtmlString(text.replace("\n", "<br>"))
    // Null tags or URLs from the view are dropped before they reach the callbacks.
    setOnLinkClickListener { it?.let(onTagClick) }
    setOnUrlClickListener { it?.let(onUrlClick) }
    this.gravity = gravity
    setTextAppearance(textAppearance)
    // Runs after setTextAppearance so that an explicit color overrides the appearance's color;
    // null keeps the appearance's color.
    textColor?.let(::setTextColor)
}
