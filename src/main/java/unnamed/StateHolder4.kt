package unnamed

internal class StateHolder4 : StateSourceProvider {

    /**
     * Both states start as InsetsState.Initial and change independently.
     */
    override val primary = stateValueOf(InsetsState.Initial)
    override val secondary = stateValueOf(InsetsState.Initial)
}
