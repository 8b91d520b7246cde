package unnamed

import androidx.compose.foundation.MutatePriority

/**
 * Runs interactions through [mutate].
 */
interface ScrollMutator {
    /**
     * Runs [block] with the given priority.
     *
     * @param dragPriority priority of the interaction
     * @param block interaction to run
     */
    suspend fun mutate(dragPriority: MutatePriority, block: suspend PixelListener.() -> Unit)
}
