/*
 * Derives a layout's intrinsic width or height by running its ordinary measure block. Each of the
 * eight entry points wraps the child in an IntrinsicMeasurableWrapper tagged with min or max and
 * with the queried axis. It then fixes only the other axis in the constraints, calls the block and
 * returns the queried axis of the MeasureResult. When the block measures the child, the wrapper
 * returns a FixedSizePlaceable sized to the child's intrinsic value. The block's own sizing rules
 * therefore turn the child's intrinsic into the layout's. The two block interfaces differ only in
 * the scope they are given.
 */
package unnamed

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.text.android.minIntrinsicWidth
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.createConstraints

internal object IntrinsicMeasure {

    /**
     * Placeable that carries only a size. The block sees it as its measured child during an
     * intrinsic query, so its width or height holds the child's intrinsic value.
     */
    private class FixedSizePlaceable(width: Int, height: Int) : Placeable() {
        init {
            measuredSize = IntSize(width, height)
        }

        /**
         * Int.MIN_VALUE is Compose's AlignmentLine.Unspecified, so the block finds no alignment
         * line on the child.
         */
        override fun get(alignmentLine: AlignmentLine): Int = Int.MIN_VALUE

        /**
         * Left empty because nothing is positioned during an intrinsic query, so placing this
         * child has no effect.
         */
        override fun placeAt(
            position: IntOffset,
            zIndex: Float,
            layerBlock: (GraphicsLayerScope.() -> Unit)?
        ) {
        }
    }

    private enum class IntrinsicMinMax {
        Min,
        Max
    }

    private enum class IntrinsicDimension {
        Width,
        Height
    }

    /**
     * Replaces the real child for the block. measure answers with the intrinsic size chosen by
     * minMax and widthHeight, while parentData and the four intrinsic methods pass straight
     * through.
     */
    private class IntrinsicMeasurableWrapper(
        private val measurable: IntrinsicMeasurable,
        private val minMax: IntrinsicMinMax,
        private val widthHeight: IntrinsicDimension
    ) :
        Measurable {
        override val parentData: Any? get() = measurable.parentData

        /**
         * The queried axis gets the child's intrinsic for the other axis's max in the constraints
         * the block passes. Any change the block makes to those constraints, such as subtracting
         * padding, therefore reaches the child.
         */
        override fun measure(constraints: Constraints): Placeable {
            val layoutWidth: Int
            val layoutHeight: Int
            if (widthHeight == IntrinsicDimension.Width) {
                layoutWidth = when (minMax) {
                    IntrinsicMinMax.Max -> measurable.maxIntrinsicWidth(constraints.maxHeight)
                    IntrinsicMinMax.Min -> measurable.minIntrinsicWidth(constraints.maxHeight)
                }
                // The cross axis comes from the constraints only when they bound it; callers read
                // just the queried axis from the result.
                layoutHeight = if (constraints.hasBoundedHeight) {
                    constraints.maxHeight
                } else {
                    32767
                }
            } else {
                // Height query: the width branch mirrored, with the axes swapped.
                layoutHeight = when (minMax) {
                    IntrinsicMinMax.Max -> measurable.maxIntrinsicHeight(constraints.maxWidth)
                    IntrinsicMinMax.Min -> measurable.minIntrinsicHeight(constraints.maxWidth)
                }
                layoutWidth = if (constraints.hasBoundedWidth) {
                    constraints.maxWidth
                } else {
                    32767
                }
            }
            return FixedSizePlaceable(layoutWidth, layoutHeight)
        }

        /**
         * Forwarded unchanged, so a block that asks its child's intrinsics directly gets the real
         * child's answer.
         */
        override fun minIntrinsicWidth(height: Int): Int {
            return measurable.minIntrinsicWidth(height)
        }

        override fun maxIntrinsicWidth(height: Int): Int {
            return measurable.maxIntrinsicWidth(height)
        }

        override fun minIntrinsicHeight(width: Int): Int {
            return measurable.minIntrinsicHeight(width)
        }

        override fun maxIntrinsicHeight(width: Int): Int {
            return measurable.maxIntrinsicHeight(width)
        }
    }

    /**
     * Measure logic that takes an IntrinsicAwareMeasureScope; the first four entry points run it.
     */
    interface MeasureBlock {
        fun measure(
            scope: IntrinsicAwareMeasureScope,
            measurable: Measurable,
            constraints: Constraints
        ): MeasureResult
    }

    /**
     * The same logic over a plain MeasureScope; the last four entry points run it.
     */
    interface MeasureBlockScope {
        fun measure(scope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult
    }

    /**
     * Example: with height 40, take a block that measures its child at maxHeight 30 and returns
     * the child's width plus 10. It yields child.minIntrinsicWidth(30) + 10.
     */
    fun minIntrinsicWidth(
        measureBlock: MeasureBlock,
        intrinsicMeasureScope: IntrinsicMeasureScope,
        intrinsicMeasurable: IntrinsicMeasurable,
        height: Int
    ): Int {
        val wrapper = IntrinsicMeasurableWrapper(
            intrinsicMeasurable,
            IntrinsicMinMax.Min,
            IntrinsicDimension.Width
        )
        // Only the height bound is set here. If height is Constraints.Infinity, the height counts
        // as unbounded, and constraints passed on unchanged give the wrapper a cross-axis size of
        // 32767.
        val constraints = createConstraints(maxHeight = height)
        // Only the width of the block's result is read; its height is ignored.
        return measureBlock.measure(
            DelegatingMeasureScope(
                intrinsicMeasureScope,
                intrinsicMeasureScope.layoutDirection
            ),
            wrapper, constraints
        ).width
    }

    /**
     * Same as minIntrinsicWidth, but the child reports maxIntrinsicWidth.
     */
    fun maxIntrinsicWidth(
        measureBlock: MeasureBlock,
        intrinsicMeasureScope: IntrinsicMeasureScope,
        intrinsicMeasurable: IntrinsicMeasurable,
        height: Int
    ): Int {
        val wrapper = IntrinsicMeasurableWrapper(
            intrinsicMeasurable,
            IntrinsicMinMax.Max,
            IntrinsicDimension.Width
        )
        val constraints = createConstraints(maxHeight = height)
        return measureBlock.measure(
            DelegatingMeasureScope(
                intrinsicMeasureScope,
                intrinsicMeasureScope.layoutDirection
            ),
            wrapper, constraints
        ).width
    }

    /**
     * Height query: the width is fixed, the child reports minIntrinsicHeight and the result's
     * height is returned.
     */
    fun minIntrinsicHeight(
        measureBlock: MeasureBlock,
        intrinsicMeasureScope: IntrinsicMeasureScope,
        intrinsicMeasurable: IntrinsicMeasurable,
        width: Int
    ): Int {
        val wrapper = IntrinsicMeasurableWrapper(
            intrinsicMeasurable,
            IntrinsicMinMax.Min,
            IntrinsicDimension.Height
        )
        val constraints = createConstraints(maxWidth = width)
        return measureBlock.measure(
            DelegatingMeasureScope(
                intrinsicMeasureScope,
                intrinsicMeasureScope.layoutDirection
            ),
            wrapper, constraints
        ).height
    }

    /**
     * As minIntrinsicHeight, with the child reporting maxIntrinsicHeight.
     */
    fun maxIntrinsicHeight(
        measureBlock: MeasureBlock,
        intrinsicMeasureScope: IntrinsicMeasureScope,
        intrinsicMeasurable: IntrinsicMeasurable,
        width: Int
    ): Int {
        val wrapper = IntrinsicMeasurableWrapper(
            intrinsicMeasurable,
            IntrinsicMinMax.Max,
            IntrinsicDimension.Height
        )
        val constraints = createConstraints(maxWidth = width)
        return measureBlock.measure(
            DelegatingMeasureScope(
                intrinsicMeasureScope,
                intrinsicMeasureScope.layoutDirection
            ),
            wrapper, constraints
        ).height
    }

    /**
     * MeasureBlockScope overload with identical steps. The scope is a
     * LayoutAwareMeasureScopeWrapper built from the LayoutAwareMeasureScope and its
     * layoutDirection.
     */
    fun minIntrinsicWidth(
        measureBlock: MeasureBlockScope,
        intrinsicMeasureScope: LayoutAwareMeasureScope,
        intrinsicMeasurable: IntrinsicMeasurable,
        height: Int
    ): Int {
        val wrapper = IntrinsicMeasurableWrapper(
            intrinsicMeasurable,
            IntrinsicMinMax.Min,
            IntrinsicDimension.Width
        )
        val constraints = createConstraints(maxHeight = height)
        return measureBlock.measure(
            LayoutAwareMeasureScopeWrapper(
                intrinsicMeasureScope,
                intrinsicMeasureScope.layoutDirection
            ),
            wrapper, constraints
        ).width
    }

    /**
     * Max-width counterpart of the overload above.
     */
    fun maxIntrinsicWidth(
        measureBlock: MeasureBlockScope,
        intrinsicMeasureScope: LayoutAwareMeasureScope,
        intrinsicMeasurable: IntrinsicMeasurable,
        height: Int
    ): Int {
        val wrapper = IntrinsicMeasurableWrapper(
            intrinsicMeasurable,
            IntrinsicMinMax.Max,
            IntrinsicDimension.Width
        )
        val constraints = createConstraints(maxHeight = height)
        return measureBlock.measure(
            LayoutAwareMeasureScopeWrapper(
                intrinsicMeasureScope,
                intrinsicMeasureScope.layoutDirection
            ),
            wrapper, constraints
        ).width
    }

    /**
     * Min-height query over a LayoutAwareMeasureScope; returns the result's height.
     */
    fun minIntrinsicHeight(
        measureBlock: MeasureBlockScope,
        intrinsicMeasureScope: LayoutAwareMeasureScope,
        intrinsicMeasurable: IntrinsicMeasurable,
        width: Int
    ): Int {
        val wrapper = IntrinsicMeasurableWrapper(
            intrinsicMeasurable,
            IntrinsicMinMax.Min,
            IntrinsicDimension.Height
        )
        val constraints = createConstraints(maxWidth = width)
        return measureBlock.measure(
            LayoutAwareMeasureScopeWrapper(
                intrinsicMeasureScope,
                intrinsicMeasureScope.layoutDirection
            ),
            wrapper, constraints
        ).height
    }

    /**
     * Last overload: the child reports maxIntrinsicHeight for the block's maxWidth, and the
     * result's height is returned.
     */
    fun maxIntrinsicHeight(
        measureBlock: MeasureBlockScope,
        intrinsicMeasureScope: LayoutAwareMeasureScope,
        intrinsicMeasurable: IntrinsicMeasurable,
        width: Int
    ): Int {
        val wrapper = IntrinsicMeasurableWrapper(
            intrinsicMeasurable,
            IntrinsicMinMax.Max,
            IntrinsicDimension.Height
        )
        val constraints = createConstraints(maxWidth = width)
        return measureBlock.measure(
            LayoutAwareMeasureScopeWrapper(
                intrinsicMeasureScope,
                intrinsicMeasureScope.layoutDirection
            ),
            wrapper, constraints
        ).height
    }
}
