/*
 * Returns horizontal positions for text offsets from a TextLayout and keeps the last upstream
 * result in a single-entry cache. The cache key combines the offset, primary or secondary, and
 * whether the offset is its line's start or end.
 */
package unnamed

import androidx.compose.ui.layout.layout
import androidx.compose.ui.text.android.TextLayout

class LineOffsetCache(private val layout: TextLayout) {

    /**
     * -1 matches no key built from a non-negative offset, so the first lookup always computes.
     */
    private var cachedKey = -1
    private var cachedValue = 0f

    private fun computeOffset(
        offset: Int,
        upstream: Boolean,
        cache: Boolean,
        primary: Boolean
    ): Float {
        val lineBoundary = if (upstream) {
            val line = LayoutLineUtils.offsetToLine(layout.layout, offset, upstream)
            offset == layout.lineStart(line) || offset == layout.lineEnd(line)
        } else {
            false
        }
        // Packs four variants per offset. Offset 5 gives 20 or 21 for primary at a boundary or
        // not, and 22 or 23 for secondary. Downstream never counts as a boundary, so it shares the
        // non-boundary key with upstream.
        val searchKey = offset * 4 + if (primary) if (lineBoundary) 0 else 1 else
            if (lineBoundary) 2 else 3
        if (cachedKey == searchKey) return cachedValue
        val result = if (primary) {
            layout.primaryHorizontal(offset, upstream)
        } else {
            layout.secondaryHorizontal(offset, upstream)
        }
        // Only the upstream getters pass true here, so downstream calls can read the cache but
        // never replace it.
        if (cache) {
            cachedKey = searchKey
            cachedValue = result
        }
        return result
    }

    fun getPrimaryDownstream(offset: Int): Float {
        return computeOffset(offset, false, false, true)
    }

    fun getPrimaryUpstream(offset: Int): Float {
        return computeOffset(offset, true, true, true)
    }

    fun getSecondaryDownstream(offset: Int): Float {
        return computeOffset(offset, false, false, false)
    }

    fun getSecondaryUpstream(offset: Int): Float {
        return computeOffset(offset, true, true, false)
    }
}
