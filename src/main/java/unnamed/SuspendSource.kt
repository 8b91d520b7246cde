/*
 * A deprecated source that exposes a state flow and a suspending refresh.
 */
package unnamed

import kotlin.Deprecated
import kotlinx.coroutines.flow.Flow

@Deprecated(
    message = "Use DefaultEventStatistics instead"
)
public interface SuspendSource {

    public val states: Flow<SourceState>

    public suspend fun refresh()
}
