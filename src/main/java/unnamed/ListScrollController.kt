package unnamed

import androidx.compose.foundation.gestures.ScrollScope

interface ListScrollController {

    /**
     * Needs a ScrollScope receiver, such as the one scroll gives its block.
     */
    fun ScrollScope.scrollToItem(
        index: Int,
        scrollOffset: Int
    )

    suspend fun scroll(
        block: suspend ScrollScope.() -> Unit,
    )

    val firstVisibleIndex: Int
    val lastVisibleIndex: Int
    val viewportSize: Int
    val itemCount: Int

    fun getItemOffset(targetIndex: Int): Float
}
