package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * [PendingActionHolder] as a ticker: each collector gets one emission at once and then one per
 * second, so texts that show elapsed time (e.g. the station status) advance on their own.
 */
class PendingActionHolderImpl : PendingActionHolder() {
    override val action: Flow<Unit> = flow {
        while (true) {
            emit(Unit)
            delay(TICK_MILLIS)
        }
    }

    private companion object {
        const val TICK_MILLIS = 1_000L
    }
}
