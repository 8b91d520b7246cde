package unnamed

import androidx.compose.ui.unit.IntSize

/**
 * Sizes in the packed form some files of this package read them in ([ListLayoutSpec]), and the
 * parts of a size ([LastVisibleSelectableOffset]).
 */
object DimensionUtils {

    /** The packed value of a zero size (`IntSize.Zero`): width and height 0. */
    fun zero(): Long = 0L

    /** The height of [size] in pixels. */
    fun height(size: IntSize): Float = size.height.toFloat()
}
