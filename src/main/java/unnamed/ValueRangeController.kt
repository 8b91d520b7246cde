package unnamed

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow

/**
 * Abstracts the behaviour of bounding min and max values, each stored under its own
 * [Preferences.Key].
 */
interface ValueRangeController {

    val data: Flow<Preferences>

    /**
     * Keys under which the lower and upper bounds are read from data.
     */
    val minBound: Preferences.Key<Int>
    val maxBound: Preferences.Key<Int>

    suspend fun setMin(min: Int)
    suspend fun setMax(max: Int)

    suspend fun currentCount(): Int
    suspend fun currentPosition(): Int

    suspend fun awaitReady()

    val events: Flow<Unit>
    val loadingFlow: Flow<Boolean>
}
