package unnamed

import androidx.compose.foundation.gestures.ScrollScope as ScrollingScope

interface ListScrollController {

    /**
     * Needs a ScrollingScope receiver, such as the one scroll gives its block.
     */
    fun ScrollingScope.scrollToItem(
        index: Int,
        scrollOffset: Int
    )

    suspend fun scroll(
        block: suspend ScrollingScope.() -> Unit,
    )

    val firstVisibleIndex: Int
    val lastVisibleIndex: Int
    val viewportSize: Int
    val itemCount: Int

    fun getItemOffset(targetIndex: Int): Float
}
