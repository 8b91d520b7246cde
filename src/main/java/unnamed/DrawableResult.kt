/*
 * Value holder for a drawable, its sampling flag and its data source, with equality defined over
 * all three fields.
 */
package unnamed

import android.graphics.drawable.Drawable

class DrawableResult(
    val drawable: Drawable,
    val isSampled: Boolean,
    val dataSource: gv1
) : zh3() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DrawableResult) return false
        return drawable == other.drawable &&
                isSampled == other.isSampled &&
                dataSource == other.dataSource
    }

    /**
     * Combines the same three fields that equals compares, using multiplier 31, so equal results
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = drawable.hashCode()
        result = 31 * result + isSampled.hashCode()
        result = 31 * result + dataSource.hashCode()
        return result
    }
}
