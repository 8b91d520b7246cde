package unnamed

import android.view.Gravity
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.lansanor.android.emsp.view_legacy.HtmlTextView

/**
 * Text appearances of [htmlText].
 */
enum class HtmlTextStyle(@StyleRes val textAppearance: Int) {
    Body(R.style.HtmlTextViewDefaultStyle),
}

/**
 * The HTML string resource [textRes], start-aligned in [style]; taps on its app links go to
 * [onLinkClick] with their tag.
 */
@Composable
fun htmlText(
    @StringRes textRes: Int,
    style: HtmlTextStyle = HtmlTextStyle.Body,
    onLinkClick: (HtmlTextView.Tag) -> Unit = {},
    modifier: Modifier = Modifier,
) = HtmlText(
    textRes = textRes,
    modifier = modifier,
    textAppearance = style.textAppearance,
    gravity = Gravity.START,
    onTagClick = onLinkClick,
)
