package unnamed

/**
 * Tells when a charger's station data must be fetched again: bound to the PubNub status-update
 * subscriber ([ChargerStatusSubscriber]) in DiModuleKt2.
 */
interface ChargerEventMapper : PollTrigger
