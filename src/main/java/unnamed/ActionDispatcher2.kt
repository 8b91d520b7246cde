/*
 * Contract pairing a Flow of Action2 values with a method to dispatch one.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface ActionDispatcher2 {

    val actions: Flow<Action2>
    fun dispatch(action: Action2)

}
