package unnamed

/**
 * Phases are handed over in this order; engine and receive stay public so other code can reference
 * them.
 */
class RequestPipeline(
    developmentMode: Boolean = true
) : zj7<Any, ApiRequest2>(
    beforePhase,
    statePhase,
    monitoringPhase,
    enginePhase,
    receivePhase
) {
    override val isDevelopmentMode: Boolean = developmentMode

    companion object {
        private val beforePhase = ek7("Before")
        private val statePhase = ek7("State")
        private val monitoringPhase = ek7("Monitoring")
        val enginePhase = ek7("Engine")
        val receivePhase = ek7("Receive")
    }
}
