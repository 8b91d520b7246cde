/*
 * Holds a fixed Boolean as a Compose State whose value never changes.
 */
package unnamed

import androidx.compose.runtime.State

class BooleanState(override val value: Boolean) : State<Boolean>
