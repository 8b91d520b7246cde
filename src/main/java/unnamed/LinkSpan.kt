/*
 * Makes a span of text clickable: a tap on it runs the wrapped ActionLink.
 */
package unnamed

import android.text.style.ClickableSpan
import android.view.View

private class LinkSpan(private val link: ActionLink) : ClickableSpan() {

    override fun onClick(widget: View) = link()
}
