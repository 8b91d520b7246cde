package unnamed

/**
 * Interface defining that an object is giving a [LoggedInFlowHolder] of type Boolean
 */

interface EnabledFlowProvider {

    /**
     * A [LoggedInFlowHolder] containing a Boolean value if something is enabled
     * @see LoggedInFlowHolder
     */

    val enabledFlow: LoggedInFlowHolder<Boolean>
}
