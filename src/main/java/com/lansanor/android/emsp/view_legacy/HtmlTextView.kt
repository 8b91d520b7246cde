/*
 * Shows HTML-formatted text and passes taps on its links to Kotlin callbacks. The setHtml and
 * setHtmlString methods assign the text. Whenever a listener exists, they install a fresh
 * UrlClickMovementMethod, which finds the URLSpan under a finger lift and hands its URL on. A URL
 * that exactly matches a Tag ref goes to the link listener, and any other URL goes to the URL
 * listener. Clicks are debounced per view. Listeners can be set before or after the text, because
 * both paths install the movement method.
 */
package com.lansanor.android.emsp.view_legacy

import android.content.Context
import android.text.Spannable
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.TextView
import androidx.annotation.Keep
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import java.util.EnumSet
import unnamed.ClickDebouncer
import androidx.core.text.HtmlCompat

/**
 * Extended text view that can handle clicks inside a link tagged text.
 *
 * Use setHtml or setHtmlString to set the text content. Not setText.
 */
class HtmlTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : AppCompatTextView(context, attrs, defStyle) {

    /**
     * Receives only taps whose URL matches a Tag ref exactly. urlClickListener gets all other
     * URLs, including null.
     */
    private var linkClickListener: ((Tag) -> Unit)? = null
    private var urlClickListener: ((String?) -> Unit)? = null

    fun setHtml(@StringRes html: Int) {
        setHtmlString(context.getString(html))
        // With no listener registered, the movement method is left as it is.
        if (linkClickListener != null || urlClickListener != null) {
            updateMovementMethod()
        }
    }

    fun setHtml(html: Spanned) {
        super.setText(html)
        if (linkClickListener != null || urlClickListener != null) {
            updateMovementMethod()
        }
    }

    private fun updateMovementMethod() {
        // A new anonymous instance is created on each call. It captures this view, so both
        // listeners are read when a tap happens, not when the method is installed.
        movementMethod = object : UrlClickMovementMethod() {
            override fun onUrlClick(url: String?) {
                ClickDebouncer.debounce(this@HtmlTextView, 500L) {
                    // Example: "#terms" maps to Tag.TERMS and reaches linkClickListener. A full
                    // web address, or "#Terms" with different case, maps to null and reaches
                    // urlClickListener.
                    val tag = if (url != null) Tag.fromRef(url) else null
                    if (tag != null) {
                        linkClickListener?.invoke(tag)
                    } else {
                        urlClickListener?.invoke(url)
                    }
                }
            }
        }
    }

    fun setHtmlString(html: String) {
        // Legacy mode turns anchor tags into URLSpan objects, which the movement method looks up
        // on touch.
        val htmlSpanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
        setHtml(htmlSpanned)
        if (linkClickListener != null || urlClickListener != null) {
            updateMovementMethod()
        }
    }

    fun setOnLinkClickListener(listener: (Tag) -> Unit) {
        this.linkClickListener = listener
        updateMovementMethod()
    }

    fun setOnUrlClickListener(listener: (String?) -> Unit) {
        this.urlClickListener = listener
        updateMovementMethod()
    }

    /**
     * Only finger lifts are intercepted here. Down, move and every other action still go to
     * LinkMovementMethod.
     */
    abstract class UrlClickMovementMethod : LinkMovementMethod() {

        abstract fun onUrlClick(url: String?)

        override fun onTouchEvent(widget: TextView, text: Spannable, event: MotionEvent): Boolean {
            return when (event.action) {
                MotionEvent.ACTION_UP -> {
                    // Converts the touch point into a character offset: subtract the
                    // padding-plus-drawable inset, add the scroll, then ask the layout for the
                    // line at y and the offset nearest x. Example: a lift at (120, 40) with a 16
                    // px left inset, an 8 px top inset and no scroll probes (104, 32).
                    var x = event.x.toInt()
                    var y = event.y.toInt()

                    x -= widget.totalPaddingLeft
                    y -= widget.totalPaddingTop

                    x += widget.scrollX
                    y += widget.scrollY

                    val layout = widget.layout
                    val line = layout.getLineForVertical(y)
                    val off = layout.getOffsetForHorizontal(line, x.toFloat())

                    // A zero-length range at the offset returns the spans that cover that
                    // character. When several spans overlap, the first one returned wins.
                    val spans = text.getSpans(off, off, URLSpan::class.java)
                    if (spans.isNotEmpty()) {
                        onUrlClick(spans[0].url)
                    }

                    // The lift is reported as consumed whether or not a link was hit.
                    true
                }
                else -> super.onTouchEvent(widget, text, event)
            }
        }
    }

    @Keep
    enum class Tag(val ref: String) {
        DEFAULT("#default"),
        TERMS("#terms"),
        TERMS_SUBSCRIPTION("#termsSubscription"),
        PRIVACY("#privacy"),
        SUPPORT("#support"),
        SIGN_IN("#signin"),
        REQUEST_CANCELLATION("#requestcancellation"),
        CAR_OUTLET_PRESELECTED("#car_outlet_preselected"),
        REGISTER("#register"),
        TARIFF_BLOCKING_FEES("#tariff_blocking_fees"),
        TARIFF_PRICING("#tariff_pricing"),
        PAIR_CHARGER("#pair_charger"),
        RELEASE_NOTES("#release_notes"),
        PAIR_CAR("#paircar"),
        SEE_MORE("#seemore"),
        HOW_DOES_PLUG_AND_CHARGE_WORK("#howdoesplugandchargework"),
        ORDER_CHARGER("#order_charger"),
        DONATE("#donate"),
        UX_SURVEY("#ux_survey"),
        PV_CHARGING_FEATURE_DISCOVERY("#pv_charging_learn_more"),
        SELECTED_PARTNERS("#selected_partners");

        companion object {
            /**
             * Built once from all constants, mapping each ref to its constant. All refs are
             * distinct, so no entry overwrites another.
             */
            private val lookup = HashMap<String, Tag>()

            init {
                for (s in EnumSet.allOf(Tag::class.java)) {
                    lookup[s.ref] = s
                }
            }

            fun fromRef(rawValue: String): Tag? = lookup[rawValue]
        }
    }
}
