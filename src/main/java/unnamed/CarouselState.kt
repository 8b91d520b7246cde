package unnamed

import androidx.compose.ui.semantics.CollectionInfo

/**
 * Page state is read-only here; moving between pages goes through scrollTo.
 */
interface CarouselState {
    val pageCount: Int
    val progress: Float
    val currentPage: Int
    val velocity: Float

    fun getMediaSource(): CollectionInfo

    /**
     * Scrolls to the page at [index]
     * @param index page number
     */
    suspend fun scrollTo(index: Int)
}
