/*
 * Contract producing grid item info of type T from an index, lane, span and constraints.
 */
package unnamed

import androidx.compose.foundation.lazy.grid.LazyGridItemInfo

interface SpanProvider<T : LazyGridItemInfo> {

    fun provideSpan(
        index: Int,
        lane: Int,
        span: Int,
        constraints: Long
    ): T
}
