package unnamed

import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.lansanor.android.emsp.view_legacy.HtmlTextView

/** Rounded card shape of the dialogs. */
val DialogShape = RoundedCornerShape(16.dp)

/** The illustration of a dialog plays once and stays on its last frame. */
object DialogIllustration {
    const val ITERATIONS = 1
}

/** How often the Lottie illustration of [illustration] plays. */
fun iterationCount(illustration: DialogIllustration): Int = illustration.ITERATIONS

/**
 * Shows the HTML string resource [htmlTextRes] in an [HtmlTextView] (styled with [textAppearance]
 * when one is given); taps on its app links go to
 * [onLink] when one is given.
 */
@Composable
fun HtmlTextRes(
    @StringRes htmlTextRes: Int,
    modifier: Modifier = Modifier,
    onLink: ((HtmlTextView.Tag) -> Unit)? = null,
    @StyleRes textAppearance: Int = 0,
) {
    AndroidView(
        factory = { context -> HtmlTextView(context) },
        modifier = modifier,
        update = { view ->
            if (textAppearance != 0) view.setTextAppearance(textAppearance)
            view.setHtml(htmlTextRes)
            onLink?.let { view.setOnLinkClickListener(it) }
        },
    )
}
