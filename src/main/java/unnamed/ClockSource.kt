package unnamed

/**
 * The clock the app reads local times from (e.g. the service hours of the hotline), in the zone
 * and locale of the device. It declares no members of its own: users take it as a dependency.
 */
interface ClockSource
