package unnamed

/**
 * Name of an analytics event, for example "App Opened". Events are registered and looked up by
 * this name.
 */
@JvmInline
value class EventName(val value: String)
