/*
 * Models one piece of displayable content as a closed set of three kinds: plain UiText, an HTML
 * string resource with a link handler, or a mutable holder whose fields are set after
 * construction.
 */
package unnamed

import androidx.annotation.StringRes
import com.lansanor.android.emsp.view_legacy.HtmlTextView

sealed class ContentItem {

    data class TextItem(
        val text: UiText,
    ) : ContentItem()

    class HtmlTextItem(
        @StringRes val htmlTextRes: Int,
        val onLink: (HtmlTextView.Tag) -> Unit = {},
    ) : ContentItem()

    @Suppress("CanSealedSubClassBeObject")
    class MutableTextItem protected constructor() : ContentItem() {
        // All three fields start unset: null, 0 and null.
        var text: UiText? = null
        var textRes: Int = 0
        var onLink: ((HtmlTextView.Tag) -> Unit)? = null
    }
}
