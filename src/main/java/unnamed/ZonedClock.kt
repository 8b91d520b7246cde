package unnamed

/**
 * The clock with its time zone that formatters and date pickers read "now" and "today" from; the
 * same contract as [TimeProvider].
 */
typealias ZonedClock = TimeProvider
