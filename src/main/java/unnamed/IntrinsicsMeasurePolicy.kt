package unnamed

import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope

/**
 * As a fun interface, only measure must be implemented; the four intrinsic queries reuse it by
 * running it against wrapped children.
 */
fun interface IntrinsicsMeasurePolicy {

    /**
     * Measures the given lists of [measurables] within [constraints].
     */
    fun MeasureScope.measure(
        measurables: List<List<Measurable>>,
        constraints: Long
    ): MeasureResult

    /**
     * Width reported by [measure] when every child is measured by its max intrinsic width
     * and the height is limited to [height].
     */
    fun LayoutAware.maxIntrinsicWidth(
        measurables: List<List<IntrinsicMeasurable>>,
        height: Int
    ): Int {
        // Each child is wrapped so that measuring it yields its max intrinsic width. The nested
        // list shape is kept, so measure sees the same groups as in a real pass.
        val mapped = measurables.map { inner ->
            inner.map {
                IntrinsicSizeModifier(
                    it,
                    MinMaxMode.Max,
                    IntrinsicDimension.Width
                )
            }
        }
        // Only the height bound is given; the other bounds are left to ConstraintsFactory.create.
        val constraints = ConstraintsFactory.create(maxHeight = height)
        // measure runs in a scope built from this LayoutAware and its layoutDirection. Only the
        // reported width is returned, and the rest of the result is dropped.
        return LayoutAwareMeasureScope(
            this,
            layoutDirection
        ).measure(mapped, constraints).width
    }

    /**
     * Height reported by [measure] when every child is measured by its max intrinsic height
     * and the width is limited to [width].
     */
    fun LayoutAware.maxIntrinsicHeight(
        measurables: List<List<IntrinsicMeasurable>>,
        width: Int
    ): Int {
        val mapped = measurables.map { inner ->
            inner.map {
                IntrinsicSizeModifier(
                    it,
                    MinMaxMode.Max,
                    IntrinsicDimension.Height
                )
            }
        }

        // Mirrors maxIntrinsicWidth with the axes swapped: width is the bound and height is the
        // answer.
        val constraints = ConstraintsFactory.create(maxWidth = width)
        return LayoutAwareMeasureScope(
            this,
            layoutDirection
        ).measure(mapped, constraints).height
    }

    /**
     * Height reported by [measure] when every child is measured by its min intrinsic height
     * and the width is limited to [width].
     */
    fun LayoutAware.minIntrinsicHeight(
        measurables: List<List<IntrinsicMeasurable>>,
        width: Int
    ): Int {
        // The min variants differ from the max ones only in MinMaxMode.Min.
        val mapped = measurables.map { inner ->
            inner.map {
                IntrinsicSizeModifier(
                    it,
                    MinMaxMode.Min,
                    IntrinsicDimension.Height
                )
            }
        }

        val constraints = ConstraintsFactory.create(maxWidth = width)
        return LayoutAwareMeasureScope(
            this,
            layoutDirection
        ).measure(mapped, constraints).height
    }

    /**
     * Width reported by [measure] when every child is measured by its min intrinsic width
     * and the height is limited to [height].
     */
    fun LayoutAware.minIntrinsicWidth(
        measurables: List<List<IntrinsicMeasurable>>,
        height: Int
    ): Int {
        val mapped = measurables.map { inner ->
            inner.map {
                IntrinsicSizeModifier(
                    it,
                    MinMaxMode.Min,
                    IntrinsicDimension.Width
                )
            }
        }

        val constraints = ConstraintsFactory.create(maxHeight = height)
        return LayoutAwareMeasureScope(
            this,
            layoutDirection
        ).measure(mapped, constraints).width
    }
}
