/*
 * Holds primary and secondary MutableStateFlows, both starting at InsetsState.Initial.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

internal class StateHolder4 : StateSourceProvider {

    override val primary = MutableStateFlow(InsetsState.Initial)
    override val secondary = MutableStateFlow(InsetsState.Initial)
}
