/*
 * Abstract view-model contract: suspend initialization with a Context, flows of message strings,
 * error and refresh signals, plus release and reset.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.flow.Flow

abstract class ScheduledTask : ViewModelBase() {
    abstract suspend fun initialize(context: Context)

    abstract fun watchMessages(): Flow<String>

    abstract fun watchErrors(): Flow<Unit>

    abstract fun watchRefresh(): Flow<Unit>

    abstract fun release()

    abstract fun reset()
}
