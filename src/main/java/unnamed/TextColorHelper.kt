package unnamed

import android.widget.TextView

/**
 * Sets text colours given as a [ColorSource] (a colour resource or a raw colour value).
 */
object TextColorHelper {

    /**
     * The colour is resolved against the view's own context, so it follows its theme.
     */
    fun applyColor(textView: TextView, color: ColorSource) {
        textView.setTextColor(color.resolveColor(textView.context))
    }
}
