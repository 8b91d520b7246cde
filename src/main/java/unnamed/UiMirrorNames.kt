package unnamed

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * Other names some Compose-ui copies of this package use for library types; each stands for the
 * library type itself.
 */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

/** A view that fills in autofill values; AutofillViewHolder is one. */
interface AutofillTarget

/** Focus interactions carry a NoOp value (NoOpImpl); it has no members. */
interface NoOp

/** Told when a child asks its parent not to intercept touch events. */
fun interface ParentInterceptHandler {
    fun onDisallowIntercept(disallowIntercept: Boolean)
}

/** Gives the size, density and layout direction a drawing is made for. */
interface DensityProvider {
    val size: Size
    val density: Density
    val layoutDirection: LayoutDirection
}

/** Packs an offset's two coordinates into one Long: x in the high 32 bits, y in the low 32. */
object Offset2 {
    fun of(x: Float, y: Float): Long =
        (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
}

/** Finds text boundaries around an offset; each answer is an offset, or -1 when there is none. */
interface BoundaryFinder {
    fun previousBoundary(offset: Int): Int
    fun nextBoundary(offset: Int): Int
    fun precedingOffset(offset: Int): Int
    fun followingOffset(offset: Int): Int
}

/** How a popup's window is measured and laid out on the screen. */
interface PopupWindowDelegate {
    fun getVisibleFrame(composeView: android.view.View, outRect: android.graphics.Rect)
    fun updatePopupLayout(
        windowManager: android.view.WindowManager,
        popupView: android.view.View,
        params: android.view.ViewGroup.LayoutParams,
    )
    fun onPopupSizeChanged(composeView: android.view.View, width: Int, height: Int)
}

/** Font metrics sums. */
object FontMetricsUtil {
    /** The height of a line of this font: descent minus (negative) ascent. */
    fun fontHeight(fm: android.graphics.Paint.FontMetricsInt): Int = fm.descent - fm.ascent
}

/** What a clickable link span runs when clicked. */
typealias ActionLink = () -> Unit

/** Parent data that carries the layout id a child was tagged with. */
interface LayoutIdHolder {
    val layoutId: Any?
}

typealias ComposeColorSpace = androidx.compose.ui.graphics.colorspace.ColorSpace

/** The pointer icon a [ValueListener] is told to show; null asks for the default icon. */
typealias ValueChange = androidx.compose.ui.input.pointer.PointerIcon?

/** An owner looked up from the composition, the view tree or the context (see OwnerResolver). */
interface ComponentOwner

/** Finds the owner of a view tree: the nearest view, from the given one up through its parents, that is one. */
object ViewOwnerLookup {
    fun find(view: android.view.View): ComponentOwner? =
        generateSequence(view) { it.parent as? android.view.View }.firstOrNull { it is ComponentOwner } as? ComponentOwner
}

/** What an ObserverNode may point at; ObserverNode keeps none. */
interface Observer
