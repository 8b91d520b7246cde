/*
 * Computes the signed distance between an item's current offset and the point where the given
 * SnapPosition would place it.
 */
package unnamed

import androidx.compose.foundation.gestures.snapping.SnapPosition

object SnapDistance {
    fun distanceToSnapPosition(
        mainAxisViewPortSize: Int,
        beforeContentPadding: Int,
        afterContentPadding: Int,
        itemSize: Int,
        itemOffset: Int,
        itemIndex: Int,
        snapPosition: SnapPosition,
        itemCount: Int
    ): Float {
        // A positive result means the item sits past its snap point: offset 120 with snap position
        // 100 gives 20. Paddings, index and count only feed SnapPosition.
        return itemOffset.toFloat() -
                snapPosition.position(
                    mainAxisViewPortSize,
                    itemSize,
                    beforeContentPadding,
                    afterContentPadding,
                    itemIndex,
                    itemCount
                )
    }
}
