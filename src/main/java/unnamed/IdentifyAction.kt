/*
 * Amplitude event preset to the identify event type, open for subclassing.
 */
package unnamed

import com.amplitude.core.events.BaseEvent

open class IdentifyAction : BaseEvent() {

    override var eventType: String = "\$identify"
}
