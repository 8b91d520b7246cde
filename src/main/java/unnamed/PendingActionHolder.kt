/*
 * Base type that exposes a flow of Unit signals as its action.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

public abstract class PendingActionHolder {
    public abstract val action: Flow<Unit>
}
