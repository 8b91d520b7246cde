/*
 * Gives several value types a fixed visibility threshold through companion extensions, and maps
 * each converter to a single Float threshold for lookup by converter.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

@Suppress("EXPERIMENTAL_FEATURE_WARNING")
inline fun Int.Companion.intVisibilityThreshold() = 1
inline fun IntSize.Companion.sizeVisibilityThreshold(): IntSize = IntSize(1, 1)
inline fun IntOffset.Companion.offsetVisibilityThreshold(): IntOffset =
    IntOffset(1, 1)

inline fun Offset.Companion.pointVisibilityThreshold(): Offset =
    Offset(0.5f, 0.5f)

/**
 * Not inline, since a public inline function cannot read the private rectThreshold; every call
 * returns that same instance.
 */
fun Rect2.Companion.rectVisibilityThreshold(): Rect2 = rectThreshold
inline fun Size.Companion.sizeFloatVisibilityThreshold(): Size =
    Size(0.5f, 0.5f)

inline fun Dp.Companion.dpVisibilityThreshold(): Dp = Dp(0.1f)

private val rectThreshold = Rect2(0.5f, 0.5f, 0.5f, 0.5f)
/**
 * Float and DpOffset have entries here but no extension above; the other entries equal their
 * type's extension value per component.
 */
internal val thresholds: Map<BidirectionalMapper<*, *>, Float> =
    mapOf(
        Int.intConverter to 1.0f,
        IntSize.intSizeConverter to 1.0f,
        IntOffset.intOffsetConverter to 1.0f,
        Float.floatConverter to 0.01f,
        Rect2.rectConverter to 0.5f,
        Size.sizeConverter to 0.5f,
        Offset.offsetConverter to 0.5f,
        Dp.dpConverter to 0.1f,
        DpOffset.dpOffsetConverter to 0.1f
    )
