package unnamed

/**
 * Pager state whose page count is read from [updatedPageCount]
 *
 * @param currentPage initially pre-selected page
 * @param currentPageOffsetFraction offset fraction of the pre-selected page
 * @param updatedPageCount updatable page count
 */
internal class ScrollablePagerState(
    currentPage: Int,
    currentPageOffsetFraction: Float,
    updatedPageCount: () -> Int
) : j87(currentPage, currentPageOffsetFraction) {

    val pageCountState: nj6<() -> Int> = fk9.h(updatedPageCount)

    override fun F(): Int {
        return pageCountState.value()
    }

    companion object {
        val Saver: wv8<ScrollablePagerState, *> = ch5.a<ScrollablePagerState, Any>(
            {
                // Saved as [page, offset clamped to -0.5..0.5, page count]. Restore reads the same
                // indices, so the order must match.
                listOf(
                    it.v(),
                    it.w().coerceIn(-0.5f, 0.5f),
                    it.F()
                )
            },
            {
                // The restored page count is fixed at its saved value and no longer follows the
                // original lambda.
                ScrollablePagerState(
                    currentPage = it[0] as Int,
                    currentPageOffsetFraction = it[1] as Float
                ) { it[2] as Int }
            }
        )
    }
}
