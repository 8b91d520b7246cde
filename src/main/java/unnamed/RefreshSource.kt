package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * A source of refresh signals ([RefreshSignal]); as a [Trigger], invoking it gives that stream.
 */
interface RefreshSource : Trigger {
    val flow: Flow<Unit>

    override fun invoke(): Flow<Unit> = flow
}
