/*
 * Wraps a CallEventHandler and forwards every unit conversion, density, font scale and
 * isDismissible call to it, while taking its layout direction from the constructor. Only
 * layoutWithRulers is handled here: it clamps the requested size, checks each side against a
 * 24-bit range and returns a SizedMeasureResult that carries the size, alignment lines and rulers.
 */
package unnamed

import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.RulerScope
import androidx.compose.ui.unit.LayoutDirection

internal class DelegatingMeasureScope(
    private val delegate: CallEventHandler,
    override val layoutDirection: LayoutDirection
) : ConsentScope, CallEventHandler {

    /**
     * Plain holder returned by layoutWithRulers that keeps the four values exactly as given.
     */
    class SizedMeasureResult(
        override val width: Int,
        override val height: Int,
        override val alignmentLines: Map<AlignmentLine, Int>,
        override val rulers: (RulerScope.() -> Unit)?
    ) : unnamed.MeasureResult {
        override fun placeChildren() {
        }
    }

    /**
     * The Float and Long overloads of roundToPx, toDp, toSp and toPx each call the matching
     * overload on the delegate, so their results depend only on the delegate.
     */
    override fun roundToPx(value: Float): Int {
        return delegate.roundToPx(value)
    }

    override fun roundToPx(value: Long): Int {
        return delegate.roundToPx(value)
    }

    override fun toDp(value: Int): Float {
        return delegate.toDp(value)
    }

    override fun toDp(value: Long): Float {
        return delegate.toDp(value)
    }


    override fun layoutWithRulers(
        width: Int,
        height: Int,
        alignmentLines: Map<AlignmentLine, Int>,
        rulers: (RulerScope.() -> Unit)?,
        placementBlock: Placeable.PlaceableScope.() -> Unit
    ): unnamed.MeasureResult {
        // Negative sizes are clamped first, so a width of -5 becomes 0 before the range check.
        val coercedWidth = width.coerceAtLeast(0)
        val coercedHeight = height.coerceAtLeast(0)
        // Each dimension has to fit into 24 bits
        if (!((coercedWidth and 0xFFFFFF.inv()) == 0 && (coercedHeight and 0xFFFFFF.inv()) == 0)) {
            Assertions.fail(
                "Size($coercedWidth x $coercedHeight) is out of range. Each dimension must be between 0 and 16777215."
            )
        }
        return SizedMeasureResult(
            coercedWidth,
            coercedHeight,
            alignmentLines,
            rulers
        )
    }


    override fun toDp(value: Float): Float {
        return delegate.toDp(value)
    }

    override fun toSp(value: Long): Long {
        return delegate.toSp(value)
    }

    override fun toSp(value: Float): Long {
        return delegate.toSp(value)
    }

    override fun toDpSize(value: Long): Long {
        return delegate.toDpSize(value)
    }

    override fun toDpSizeFloat(value: Float): Long {
        return delegate.toDpSizeFloat(value)
    }

    /**
     * Read from the delegate on every access rather than stored.
     */
    override val density: Float
        get() = delegate.density

    override fun isDismissible(): Boolean {
        return delegate.isDismissible()
    }

    override fun toPx(value: Float): Float {
        return delegate.toPx(value)
    }

    override fun toPx(value: Long): Float {
        return delegate.toPx(value)
    }

    override fun fontScale(): Float {
        return delegate.fontScale()
    }
}
