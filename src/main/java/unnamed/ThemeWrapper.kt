package unnamed

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper

/** Puts the theme overlay a view's attributes name (materialThemeOverlay) over its context. */
object ThemeWrapper {
    /**
     * [context] under the overlay that [attrs] or the default style set; [context] itself when
     * none is set or it already carries that overlay.
     */
    @JvmStatic
    fun createThemedContext(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): Context {
        val array = context.obtainStyledAttributes(attrs, intArrayOf(R.attr.materialThemeOverlay), defStyleAttr, defStyleRes)
        val overlay = array.getResourceId(0, 0)
        array.recycle()
        if (overlay == 0 || (context is ContextThemeWrapper && context.themeResId == overlay)) return context
        return ContextThemeWrapper(context, overlay)
    }
}
