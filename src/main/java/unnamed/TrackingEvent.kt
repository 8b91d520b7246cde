/*
 * Pairs an event name with a property map, empty by default.
 */
package unnamed

data class TrackingEvent(
    val name: EventName,
    val properties: Map<String, Any> = mapOf()
)
