/*
 * A Trigger is a function that, when invoked, returns a Flow of Unit signals.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

public interface Trigger : () -> Flow<Unit>
