/*
 * Builds a Ktor pipeline over HttpRequestBuilder whose phases run in the order Before, State,
 * Monitoring, Engine, Receive. Only Engine and Receive are public, so outside code can place
 * interceptors by phase reference only in those two.
 */
package unnamed

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.util.pipeline.Pipeline
import io.ktor.util.pipeline.PipelinePhase

class RequestPipeline(
    developmentMode: Boolean = true
) : Pipeline<Any, HttpRequestBuilder>(
    beforePhase,
    statePhase,
    monitoringPhase,
    enginePhase,
    receivePhase
) {
    override val developmentMode: Boolean = developmentMode

    companion object {
        private val beforePhase = PipelinePhase("Before")
        private val statePhase = PipelinePhase("State")
        private val monitoringPhase = PipelinePhase("Monitoring")
        val enginePhase = PipelinePhase("Engine")
        val receivePhase = PipelinePhase("Receive")
    }
}
